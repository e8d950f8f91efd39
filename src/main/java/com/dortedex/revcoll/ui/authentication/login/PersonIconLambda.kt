/*
 * Draws the filled Person material icon with a null content description, so accessibility services
 * treat it as decorative.
 */
package com.dortedex.revcoll.ui.authentication.login

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun PersonIconLambda() {
    Icon(Icons.Default.Person, null)
}
