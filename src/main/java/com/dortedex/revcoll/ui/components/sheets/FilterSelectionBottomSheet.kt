/*
 * Generic single-choice picker for a list filter, shown in an adaptive bottom sheet: a title row
 * with a Clear action, then one row per option labelled through optionLabel. The caller owns the
 * current choice; the sheet only reports picks and asks to be closed.
 */
package com.dortedex.revcoll.ui.components.sheets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Sheet listing [options] with a check mark on [selectedOption]. Picking an option passes it to
 * [onOptionSelected]; "Clear" passes null. Either then closes the sheet through [onDismiss].
 */
@Composable
fun <T> FilterSelectionBottomSheet(
    title: String,
    options: List<T>,
    selectedOption: T?,
    onOptionSelected: (T?) -> Unit,
    onDismiss: () -> Unit,
    optionLabel: (T) -> String,
) {
    AdaptiveBottomSheet(onDismiss = onDismiss) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.weight(1f),
            )
            TextButton(
                onClick = {
                    onOptionSelected(null)
                    onDismiss()
                },
                content = ComposableSingletonsFilterSelectionBottomSheetKt.clearButtonLabel,
            )
        }
        // Options are listed in the given order, and the check mark goes on every option equal (by
        // ==) to selectedOption. A null selection, or one not in the list, marks nothing.
        options.forEach { option ->
            ListItem(
                headlineContent = { Text(optionLabel(option)) },
                modifier = Modifier.clickable {
                    // The choice is reported before onDismiss, so the caller already has the new
                    // value when it is asked to close the sheet.
                    onOptionSelected(option)
                    onDismiss()
                },
                trailingContent = if (option == selectedOption) {
                    ComposableSingletonsFilterSelectionBottomSheetKt.selectedCheckIcon
                } else null,
            )
        }
    }
}
