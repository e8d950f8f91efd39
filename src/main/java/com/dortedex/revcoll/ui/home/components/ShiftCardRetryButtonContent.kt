/*
 * Emits a 16 dp Refresh icon, a spacingXS gap and the localized retry label one after another, for
 * use as the content of a row slot.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Takes the RowScope as its parameter, so it can be called from a slot expecting row
 * content.
 */
internal object ShiftCardRetryButtonContent : @Composable ((RowScope) -> Unit) {
    @Composable
    override fun invoke(dir: RowScope) {
            // contentDescription is null because the retry Text beside it already names the
            // action, so the icon stays decorative.
            Icon(Icons.Default.Refresh, contentDescription = null, modifier = Modifier.size(16.dp))
            // The spacer keeps the icon and label apart, with its width taken from the shared
            // RevCollTokens spacing.
            Spacer(Modifier.width(RevCollTokens.spacingXS))
            Text(stringResource(R.string.retry))
    }
}
