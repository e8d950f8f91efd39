/*
 * A RowScope content lambda whose empty body emits nothing when composed.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

private val RevCollAppBarsLambda1938050524: @Composable RowScope.() -> Unit = { }
