/*
 * Holds two fixed composable lambdas for the fiscal day warning banner: a RowScope content that
 * shows the label Manage followed by an arrow, and a close icon on its own.
 */
package com.dortedex.revcoll.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsFiscalDayWarningBanner {
    /**
     * Capture [Manage CTA]
     */

    internal val `lambda$_2049404523`: @Composable RowScope.() -> Unit = @Composable {
      Text(text = "Manage")
      // The arrow uses the auto-mirrored icon, so under right-to-left layouts it flips to point
      // the other way.
      Icon(
        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
        contentDescription = "Manage fiscal day",
      )
    }

    /**
     * Capture [Dismiss icon]
     */

    internal val `lambda$301867517`: @Composable () -> Unit = @Composable {
      Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Dismiss",
      )
    }
}
