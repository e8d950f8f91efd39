package com.dortedex.revcoll.ui.accounts.details

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Add icon for recording a payment on the account details screen.
 */
internal val accountDetailsAddIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Add, "Record Payment")
}
