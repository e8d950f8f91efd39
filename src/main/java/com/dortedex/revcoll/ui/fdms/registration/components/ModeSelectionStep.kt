package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Business
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Large "add" icon tinted with the surface-variant content colour.
private val addModeIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.Add,
        contentDescription = null,
        modifier = Modifier.size(32.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

// Small business icon using the default tint.
private val businessModeIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Business, contentDescription = null, modifier = Modifier.size(18.dp))
}
