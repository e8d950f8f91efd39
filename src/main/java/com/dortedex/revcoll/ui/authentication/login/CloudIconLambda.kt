/*
 * Draws the filled Cloud material icon with no content description, so accessibility services
 * treat it as decorative.
 */
package com.dortedex.revcoll.ui.authentication.login

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun CloudIconLambda() {
    Icon(Icons.Default.Cloud, null)
}
