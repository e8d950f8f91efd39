/*
 * Holds a RowScope lambda for a retry button's body: a 16 dp refresh icon, a gap sized by a
 * spacing token, then the localized retry label.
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
 * contentDescription is null, so accessibility services rely on the Text label beside the icon.
 * The gap width comes from RevCollTokens.spacingXS, not a fixed dp value.
 */
internal object FdmsStatusCardLambda4 {
    // Content of the retry TextButton
    val f4: @Composable RowScope.() -> Unit = {
            Icon(Icons.Default.Refresh, contentDescription = null, modifier = Modifier.size(16.dp))
            Spacer(modifier = Modifier.width(RevCollTokens.spacingXS))
            Text(stringResource(R.string.retry))
        }
}
