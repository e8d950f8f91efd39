/*
 * Holds a container colour paired with the colour of content drawn over it.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.ui.graphics.Color

internal data class StatusColors(val containerColor: Color, val contentColor: Color)
