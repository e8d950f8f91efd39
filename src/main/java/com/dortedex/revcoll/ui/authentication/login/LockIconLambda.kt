/*
 * Draws the filled Lock material icon; the null content description keeps it out of accessibility
 * announcements.
 */
package com.dortedex.revcoll.ui.authentication.login

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun LockIconLambda() {
    Icon(Icons.Default.Lock, null)
}
