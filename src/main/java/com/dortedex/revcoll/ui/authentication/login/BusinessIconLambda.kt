/*
 * Draws the filled Business material icon; the null content description leaves it unannounced by
 * accessibility services.
 */
package com.dortedex.revcoll.ui.authentication.login

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Business
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun BusinessIconLambda() {
    Icon(Icons.Default.Business, null)
}
