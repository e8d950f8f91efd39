/*
 * A RowScope content lambda with an empty body, so composing it adds nothing.
 */
package com.dortedex.revcoll.ui.components.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

private val RevCollAppBarsLambda368556156: @Composable RowScope.() -> Unit = { }
