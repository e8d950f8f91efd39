/*
 * Builds the app's dialogs as thin wrappers over Material 3 AlertDialog, plus one
 * full-width-button variant on a bare Dialog. Each takes onDismissRequest, which runs when the
 * user taps outside or presses back, apart from the button callbacks, so closing the dialog and
 * pressing a button can be handled differently. The success, info and destructive variants fix
 * their button labels and icon, while the alert and full-width variants take their texts from the
 * caller.
 */
package com.dortedex.revcoll.ui.components.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.window.Dialog

/**
 * Confirmation dialog. The dismiss button shows only when both [dismissText] and [onDismiss] are
 * given.
 */
@Composable
fun RevCollAlertDialog(
    onDismissRequest: () -> Unit,
    title: String,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
    icon: ImageVector? = null,
    dismissText: String? = null,
    onDismiss: (() -> Unit)? = null,
) {
    // The dismiss slot is null unless both dismissText and onDismiss are non-null, so passing only
    // one of them leaves a single-button dialog. The icon slot is likewise absent when icon is
    // null, and its null content description marks it as decorative to screen readers.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { TextButton(onClick = onConfirm) { RevCollAlertDialogConfirmButton(confirmText) } },
        dismissButton = if (dismissText != null && onDismiss != null) {
            { TextButton(onClick = onDismiss) { RevCollAlertDialogDismissButton(dismissText) } }
        } else null,
        icon = icon?.let { { Icon(imageVector = it, contentDescription = null) } },
        title = { Text(title) },
        text = { Text(message) },
    )
}

/** Dialog that reports a success; its one button calls [onDismiss]. */
@Composable
fun RevCollSuccessDialog(
    onDismissRequest: () -> Unit,
    title: String,
    message: String,
    onDismiss: () -> Unit,
) {
    // The one button sits in the confirm slot but calls onDismiss, so a tap on it and a tap
    // outside may run different code; a caller that wants one behaviour passes the same lambda to
    // both.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { TextButton(onClick = onDismiss) { RevCollSuccessDialogConfirmButton("OK") } },
        icon = { RevCollSuccessIcon() },
        title = { Text(title) },
        text = { Text(message) },
    )
}

/** Dialog that informs; its one button calls [onDismiss]. */
@Composable
fun RevCollInfoDialog(
    onDismissRequest: () -> Unit,
    title: String,
    message: String,
    onDismiss: () -> Unit,
) {
    // Same shape as the success dialog; only the icon and the button composable differ.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { TextButton(onClick = onDismiss) { RevCollInfoDialogConfirmButton("OK") } },
        icon = { RevCollInfoIcon() },
        title = { Text(title) },
        text = { Text(message) },
    )
}

/** Dialog for an action that cannot be undone; the confirm label is drawn in the error colour. */
@Composable
fun RevCollDestructiveDialog(
    onDismissRequest: () -> Unit,
    title: String,
    message: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The labels are fixed to "Delete" and "Cancel". Cancel runs onDismiss, while outside taps and
    // back go to onDismissRequest.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { TextButton(onClick = onConfirm) { RevCollDestructiveDialogConfirmButton("Delete") } },
        dismissButton = { TextButton(onClick = onDismiss) { RevCollDestructiveDialogDismissButton("Cancel") } },
        icon = { RevCollErrorIcon() },
        title = { Text(title) },
        text = { Text(message) },
    )
}

/** Dialog whose buttons span its full width, confirm above dismiss. */
@Composable
fun RevCollFullWidthButtonDialog(
    onDismissRequest: () -> Unit,
    title: String,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
    dismissText: String? = null,
    onDismiss: (() -> Unit)? = null,
) {
    // Dialog has no button slots, unlike AlertDialog, so all layout is left to the content
    // composable.
    Dialog(onDismissRequest = onDismissRequest) {
        // The texts and callbacks go through unchanged, with a plain Modifier.
        RevCollFullWidthButtonDialogContent(Modifier, title, message, confirmText, onConfirm, dismissText, onDismiss)
    }
}
