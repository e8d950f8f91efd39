/*
 * Holds a RowScope lambda that matches f4 line for line: a 16 dp refresh icon, an extra-small
 * token gap and the localized retry label.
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
 * The RowScope receiver means f5 fits only a Row-scoped content slot. stringResource resolves
 * R.string.retry against the current configuration each time it composes.
 */
internal object FdmsStatusCardLambda5 {
    // Content of the retry TextButton
    val f5: @Composable RowScope.() -> Unit = {
            Icon(Icons.Default.Refresh, contentDescription = null, modifier = Modifier.size(16.dp))
            Spacer(modifier = Modifier.width(RevCollTokens.spacingXS))
            Text(stringResource(R.string.retry))
        
 }
}
