/*
 * Holds a chip's background colour paired with the colour of its content.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.ui.graphics.Color

internal data class TaxChipColors(val backgroundColor: Color, val contentColor: Color)
