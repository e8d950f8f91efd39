/*
 * Draws a 20 dp Sync icon tinted with the theme's primary color, packaged as a composable function
 * object that takes no arguments.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.R

internal object ShiftCardRefreshIcon : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
            // The content description is read from R.string.refresh at composition, so
            // accessibility services announce the icon in the current locale.
            Icon(
                Icons.Default.Sync,
                contentDescription = stringResource(R.string.refresh),
                modifier = Modifier.size(size = 20.dp),
                tint = MaterialTheme.colorScheme.primary
            )
    }
}
