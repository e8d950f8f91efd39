/*
 * Draws the filled Sync icon and takes its content description from the sync_items string
 * resource, so screen readers announce it rather than skip it.
 */
package com.dortedex.revcoll.ui.authentication.login

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dortedex.revcoll.R

@Composable
internal fun SyncIconLambda() {
    Icon(
        Icons.Default.Sync,
        stringResource(R.string.sync_items)
    )
}
