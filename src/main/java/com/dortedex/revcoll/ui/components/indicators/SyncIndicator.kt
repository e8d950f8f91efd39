/*
 * Shows a sync status as an animated progress mark or a tinted icon with a message, in a vertical
 * layout and a compact horizontal one. Both composables first turn the status into an optional
 * icon and a theme color. They then draw the wavy progress indicator while syncing, or the icon
 * for the other states, followed by a spacer and the message. The same color tints the spinner and
 * the icon. The previews wrap every call in RevCollTheme, because the colors are read from
 * MaterialTheme and its extended color scheme.
 */
package com.dortedex.revcoll.ui.components.indicators

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

/**
 * Indicador de estado de sincronización.
 * 
 * Muestra el estado de sincronización con un indicador de progreso o un icono, y un mensaje debajo.
 */
@Composable
fun SyncIndicator(
    status: SyncStatus,
    message: String,
    modifier: Modifier = Modifier,
) {
    // Used as an expression with no else branch, so every SyncStatus value needs a branch here.
    // SYNCING gets a null icon because the spinner replaces it. For example, ERROR gives the Error
    // icon with colorScheme.error.
    val (icon, color) = when (status) {
        SyncStatus.SYNCING -> Pair(null, MaterialTheme.colorScheme.primary)
        SyncStatus.SYNCED -> Pair(Icons.Default.CheckCircle, MaterialTheme.extendedColorScheme.success)
        SyncStatus.ERROR -> Pair(Icons.Default.Error, MaterialTheme.colorScheme.error)
    }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Branches on status again instead of on icon, so the spinner appears only in the SYNCING
        // case.
        when (status) {
            SyncStatus.SYNCING -> {
                RevCollWavyCircularProgress(
                    modifier = Modifier.size(ProgressSize.medium),
                    color = color
                )
            }
            else -> {
                // The destructured icon has a nullable type, so this check smart-casts it for
                // imageVector. For SYNCED and ERROR it is always non-null.
                if (icon != null) {
                    // contentDescription is null, so screen readers skip the icon and only the
                    // message text below states the status.
                    Icon(
                        imageVector = icon,
                        contentDescription = null,
                        modifier = Modifier.size(ProgressSize.medium),
                        tint = color
                    )
                }
            }
        }
        
        // Gives a fixed vertical gap between the mark and the message. It is drawn in every state,
        // so the text sits at the same offset whether a spinner or an icon is above it.
        Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
        
        // Centered text keeps multi-line messages aligned under the centered mark. The color is
        // onSurfaceVariant whatever the status, so only the mark carries the state color.
        Text(
            text = message,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Variante compacta del indicador de sincronización (horizontal).
 * 
 * @param status Estado de sincronización
 * @param message Mensaje a mostrar
 * @param modifier Modificador opcional
 */
@Composable
fun SyncIndicatorCompact(
    status: SyncStatus,
    message: String,
    modifier: Modifier = Modifier,
) {
    // Same status mapping as the vertical variant, so a change to the icons or colors must be made
    // in both places.
    val (icon, color) = when (status) {
        SyncStatus.SYNCING -> Pair(null, MaterialTheme.colorScheme.primary)
        SyncStatus.SYNCED -> Pair(Icons.Default.CheckCircle, MaterialTheme.extendedColorScheme.success)
        SyncStatus.ERROR -> Pair(Icons.Default.Error, MaterialTheme.colorScheme.error)
    }

    // Places the mark and the message side by side, centered vertically. The mark uses a fixed
    // 20.dp size instead of ProgressSize.medium, which keeps it near the height of bodySmall text.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        when (status) {
            SyncStatus.SYNCING -> {
                RevCollWavyCircularProgress(
                    modifier = Modifier.size(20.dp),
                    color = color
                )
            }
            else -> {
                if (icon != null) {
                    Icon(
                        imageVector = icon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = color
                    )
                }
            }
        }
        // Horizontal counterpart of the vertical gap, using the same spacing token.
        Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))
        Text(
            text = message,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Renders the vertical indicator in the SYNCING state with the animated spinner.
 */
@Preview(showBackground = true, name = "Sync - Syncing")
@Composable
private fun SyncIndicatorSyncingPreview() {
    RevCollTheme {
        SyncIndicator(
            status = SyncStatus.SYNCING,
            message = "Actualizando información"
        )
    }
}

@Preview(showBackground = true, name = "Sync - Synced")
@Composable
private fun SyncIndicatorSyncedPreview() {
    RevCollTheme {
        SyncIndicator(
            status = SyncStatus.SYNCED,
            message = "Sincronizado"
        )
    }
}

@Preview(showBackground = true, name = "Sync - Error")
@Composable
private fun SyncIndicatorErrorPreview() {
    RevCollTheme {
        SyncIndicator(
            status = SyncStatus.ERROR,
            message = "Error al actualizar información"
        )
    }
}

/**
 * Stacks all three states with 16.dp gaps, so icon size, colors and spacing can be compared.
 */
@Preview(showBackground = true, name = "Sync - All States")
@Composable
private fun SyncIndicatorAllStatesPreview() {
    RevCollTheme {
        Column {
            SyncIndicator(status = SyncStatus.SYNCING, message = "Actualizando información")
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(16.dp))
            SyncIndicator(status = SyncStatus.SYNCED, message = "Sincronizado")
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(16.dp))
            SyncIndicator(status = SyncStatus.ERROR, message = "Error al actualizar información")
        }
    }
}

/**
 * Shows the compact variant in each state, separated by 8.dp.
 */
@Preview(showBackground = true, name = "Sync - Compact")
@Composable
private fun SyncIndicatorCompactPreview() {
    RevCollTheme {
        Column {
            SyncIndicatorCompact(status = SyncStatus.SYNCING, message = "Sincronizando...")
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
            SyncIndicatorCompact(status = SyncStatus.SYNCED, message = "Sincronizado")
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
            SyncIndicatorCompact(status = SyncStatus.ERROR, message = "Error al conectar")
        }
    }
}
