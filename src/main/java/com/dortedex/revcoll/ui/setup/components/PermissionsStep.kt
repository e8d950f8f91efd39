/*
 * Renders the permissions step of the setup wizard as a Compose screen driven only by the state
 * passed in: a title and a description, a scrolling list with one card per PermissionItemState,
 * and a footer that is either a request button or a granted banner. PermissionsStep lays out the
 * screen and hands each entry to PermissionCard. PermissionCard picks its colors and a check or
 * cross indicator from isGranted, and its leading icon from getPermissionIcon by permissionKey.
 * Nothing here holds state: the request goes out through onRequestPermissions, and the screen
 * changes only when the caller passes new items and a new allGranted.
 */
package com.dortedex.revcoll.ui.setup.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.theme.RevCollPreview
import com.dortedex.revcoll.ui.setup.PermissionItemState
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.extendedColorScheme

/**
 * Paso del wizard de setup: solicitar permisos necesarios.
 * Muestra el estado de cada permiso y permite solicitarlos.
 */
@Composable
public fun PermissionsStep(
    permissionItems: List<PermissionItemState>,
    allGranted: Boolean,
    onRequestPermissions: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The column fills the space it is given. The list below has weight 1f, so it takes all
    // leftover height and scrolls, which keeps the title at the top and the footer at the bottom
    // however many permissions there are.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.setup_permissions_title),
            style = MaterialTheme.typography.headlineSmall,
            modifier = Modifier.padding(bottom = RevCollTokens.spacingSmall),
        )

        Text(
            text = stringResource(R.string.setup_permissions_description),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(bottom = RevCollTokens.spacingMedium),
        )

        // Lista de permisos
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        ) {
            // Emits one card per item, in list order. An empty list just leaves blank space above
            // the footer. No key is given, so items are tracked by position.
            items(permissionItems) { permission ->
                PermissionCard(permission)
            }
        }

        Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

        // Boton de solicitar permisos
        if (!allGranted) {
            // The footer is chosen only from allGranted and never from the items' isGranted flags,
            // so the button or banner shows whatever the caller passes even if the list says
            // otherwise. A tap only invokes the callback, and the screen updates once new state
            // arrives.
            Button(
                onClick = onRequestPermissions,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(text = stringResource(R.string.setup_permissions_button))
            }
        } else {
            // Replaces the button once allGranted is true, and reuses the success container color
            // of the granted cards.
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.extendedColorScheme.successContainer
                )
            ) {
                Text(
                    text = stringResource(R.string.permission_granted),
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.padding(RevCollTokens.spacingMedium),
                )
            }
        }
    }
}

/**
 * Tarjeta para mostrar cada permiso con su estado.
 */
@Composable
private fun PermissionCard(
    permission: PermissionItemState,
    modifier: Modifier = Modifier,
) {
    // The card background follows isGranted: the success container when granted, the surface
    // variant otherwise.
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = if (permission.isGranted) {
                MaterialTheme.extendedColorScheme.successContainer
            } else {
                MaterialTheme.colorScheme.surfaceVariant
            }
        )
    ) {
        // The leading icon comes first, then the text column, which takes the remaining width
        // through weight. The 24 dp status icon is last and stays in place, because long names
        // wrap instead of pushing it out.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Icono del permiso
            Icon(
                imageVector = getPermissionIcon(permission.permissionKey),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = if (permission.isGranted) {
                    MaterialTheme.extendedColorScheme.success
                } else {
                    MaterialTheme.colorScheme.primary
                },
            )

            Spacer(modifier = Modifier.width(RevCollTokens.spacingMedium))

            // Info del permiso
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Name and description are shown as given, without string resources, so their
                // language depends on the caller.
                Text(
                    text = permission.name,
                    style = MaterialTheme.typography.titleSmall,
                )
                Text(
                    text = permission.description,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }

            Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))

            // Indicador de estado
            Icon(
                imageVector = if (permission.isGranted) Icons.Filled.Check else Icons.Filled.Close,
                contentDescription = if (permission.isGranted) {
                    // The leading icon has a null contentDescription, so accessibility services
                    // announce the status only through this indicator, using the granted or
                    // not-granted string.
                    stringResource(R.string.permission_granted)
                } else {
                    stringResource(R.string.permission_not_granted)
                },
                modifier = Modifier.size(24.dp),
                tint = if (permission.isGranted) {
                    // Uses the same success color as the leading icon when granted; the error
                    // color goes with the cross.
                    MaterialTheme.extendedColorScheme.success
                } else {
                    MaterialTheme.colorScheme.error
                },
            )
        }
    }
}

/**
 * Retorna el icono adecuado para cada tipo de permiso.
 */
private fun getPermissionIcon(permissionKey: String): ImageVector {
    // Matches the key exactly and case-sensitively. Any other key, for example "location" or
    // "CAMERA", falls back to the check icon, the same glyph used as the granted indicator.
    return when (permissionKey) {
        "LOCATION" -> Icons.Filled.LocationOn
        "STORAGE" -> Icons.Filled.Storage
        "BLUETOOTH" -> Icons.Filled.Bluetooth
        else -> Icons.Filled.Check
    }
}

// --- Previews ---

@RevCollPreview
@Composable
private fun PermissionsStepPreview() {
    // Three pending entries, one for each key handled by getPermissionIcon, so the preview shows
    // every leading icon, the crosses and the request button.
    val previewItems = listOf(
        PermissionItemState(
            permissionKey = "LOCATION",
            name = "Ubicación",
            description = "Captura automáticamente la posición GPS",
            isGranted = false,
        ),
        PermissionItemState(
            permissionKey = "STORAGE",
            name = "Almacenamiento",
            description = "Guarda imágenes y sincroniza datos",
            isGranted = false,
        ),
        PermissionItemState(
            permissionKey = "BLUETOOTH",
            name = "Bluetooth",
            description = "Conecta con pistolas TC26",
            isGranted = false,
        ),
    )
    RevCollTheme {
        // allGranted false agrees with the items, so the button branch is shown, and the empty
        // callback does nothing when tapped.
        PermissionsStep(
            permissionItems = previewItems,
            allGranted = false,
            onRequestPermissions = {},
        )
    }
}

@RevCollPreview
@Composable
private fun PermissionsStepAllGrantedPreview() {
    // The same entries with isGranted true, which gives success-colored cards, check marks and the
    // granted banner instead of the button.
    val previewItems = listOf(
        PermissionItemState(
            permissionKey = "LOCATION",
            name = "Ubicación",
            description = "Captura automáticamente la posición GPS",
            isGranted = true,
        ),
        PermissionItemState(
            permissionKey = "STORAGE",
            name = "Almacenamiento",
            description = "Guarda imágenes y sincroniza datos",
            isGranted = true,
        ),
        PermissionItemState(
            permissionKey = "BLUETOOTH",
            name = "Bluetooth",
            description = "Conecta con pistolas TC26",
            isGranted = true,
        ),
    )
    RevCollTheme {
        // allGranted true selects the banner branch of the footer.
        PermissionsStep(
            permissionItems = previewItems,
            allGranted = true,
            onRequestPermissions = {},
        )
    }
}
