/*
 * Draws the filled Settings icon and takes its content description from the settings string
 * resource, so accessibility services announce the icon.
 */
package com.dortedex.revcoll.ui.authentication.login

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dortedex.revcoll.R

@Composable
internal fun SettingsIconLambda() {
    Icon(
        Icons.Default.Settings,
        stringResource(R.string.settings)
    )
}
