/*
 * Defines preview composables for FilterSelectionBottomSheet as properties of one object. The two
 * previews take their options from every PreviewFilter entry, label each one by displayName and
 * ignore the selection and dismissal callbacks; they differ only in selectedOption. Two small slot
 * lambdas supply a "Clear" text label and a theme-tinted check icon.
 */
package com.dortedex.revcoll.ui.components.sheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Internal lambdas for [FilterSelectionBottomSheet] previews. */
object ComposableSingletonsFilterSelectionBottomSheetKt {

    /**
     * The RowScope receiver lets this lambda be passed where a row-scoped slot, such as a
     * Material3 button's content, is expected.
     */
    internal val clearButtonLabel: @Composable RowScope.() -> Unit = {
        Text("Clear")
    }

    /**
     * The tint follows the current MaterialTheme primary color, and accessibility services
     * announce the content description "Selected".
     */
    internal val selectedCheckIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = "Selected",
            tint = MaterialTheme.colorScheme.primary,
        )
    }

    internal val previewNothingSelected: @Composable () -> Unit = {
        FilterSelectionBottomSheet(
            title = "Select Tax Type",
            options = PreviewFilter.entries.toList(),
            selectedOption = null,
            onOptionSelected = { },
            onDismiss = { },
            optionLabel = { it.displayName },
        )
    }

    /**
     * VATABLE is one of PreviewFilter.entries, so the preselected value also appears in options.
     */
    internal val previewVatableSelected: @Composable () -> Unit = {
        FilterSelectionBottomSheet(
            title = "Select Tax Type",
            options = PreviewFilter.entries.toList(),
            selectedOption = PreviewFilter.VATABLE,
            onOptionSelected = { },
            onDismiss = { },
            optionLabel = { it.displayName },
        )
    }
}
