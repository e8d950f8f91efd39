package com.dortedex.revcoll.ui.history.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.ui.components.buttons.PrimaryButton
import com.dortedex.revcoll.ui.components.buttons.TonalButton
import com.dortedex.revcoll.ui.components.sheets.AdaptiveScrollableBottomSheet
import com.dortedex.revcoll.ui.history.compose.TransactionFilters
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.utils.enums.SyncStatus
import com.dortedex.revcoll.utils.enums.TransactionStatus
import com.dortedex.revcoll.utils.enums.TransactionType

/**
 * Bottom sheet for filtering and searching transactions.
 * 
 * Contains the filter options:
 * - Amount range (min/max)
 * - Transaction status
 * - Transaction type
 * - Sync status
 * 
 * **Usage:**
 * ```kotlin
 * if (showFilterSheet) {
 *     FilterBottomSheet(
 *         filterState = TransactionFilters(...),
 *         onDismiss = { showFilterSheet = false },
 *         onApplyFilters = { /* Apply and dismiss */ },
 *         onClearFilters = { /* Clear all filters */ },
 *         onDateFromChanged = { date -> },
 *         onDateToChanged = { date -> },
 *         onAmountMinChanged = { amount -> },
 *         onAmountMaxChanged = { amount -> },
 *         onTransactionStatusChanged = { status -> },
 *         onTransactionTypeChanged = { type -> },
 *         onSyncStatusChanged = { status -> }
 *     )
 * }
 * ```
 * 
 * @param filterState Current filter state
 * @param onDismiss Callback when sheet is dismissed
 * @param onApplyFilters Callback to apply filters
 * @param onClearFilters Callback to clear all filters
 * @param onDateFromChanged Callback for date from change
 * @param onDateToChanged Callback for date to change
 * @param onAmountMinChanged Callback for amount min change
 * @param onAmountMaxChanged Callback for amount max change
 * @param onTransactionStatusChanged Callback for transaction status change
 * @param onTransactionTypeChanged Callback for transaction type change
 * @param onSyncStatusChanged Callback for sync status change
 * @param modifier Optional Modifier
 * @param sheetState Sheet state for controlling visibility
 */
@Composable
fun FilterBottomSheet(
    filterState: TransactionFilters,
    onDismiss: () -> Unit,
    onApplyFilters: () -> Unit,
    onClearFilters: () -> Unit,
    onDateFromChanged: (Long?) -> Unit,
    onDateToChanged: (Long?) -> Unit,
    onAmountMinChanged: (Double?) -> Unit,
    onAmountMaxChanged: (Double?) -> Unit,
    onTransactionStatusChanged: (TransactionStatus?) -> Unit,
    onTransactionTypeChanged: (TransactionType?) -> Unit,
    onSyncStatusChanged: (SyncStatus?) -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState()
) {
    // The sheet is capped at 600dp tall. onDismiss reaches only the sheet, not the buttons below.
    AdaptiveScrollableBottomSheet(
        onDismiss = onDismiss,
        modifier = modifier,
        maxHeight = 600.dp,
        sheetState = sheetState
    ) {
        // Header
        Text(
            text = "Filter Transactions",
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.onSurface
        )
        
        HorizontalDivider()
        
        // Amount Range
        Text(
            text = "Amount Range",
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.onSurface
        )
        
        // Both fields take weight 1f, so they split the row width evenly.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            verticalAlignment = Alignment.Top
        ) {
            // The field keeps the text as typed and is reset from the stored Double only when
            // the stored value no longer matches that text. Text that doesn't parse, such as ""
            // or "abc", is passed on as null.
            val amountMinTextState = rememberAmountText(filterState.amountMin)
            val amountMinText = amountMinTextState.value
            // Remembered per callback so the text field gets the same onValueChange across
            // recompositions until onAmountMinChanged itself changes.
            val onAmountMinValueChange: (String) -> Unit = remember(onAmountMinChanged) {
                { value ->
                    amountMinTextState.value = value
                    onAmountMinChanged(value.toDoubleOrNull())
                }
            }
            OutlinedTextField(
                value = amountMinText,
                onValueChange = onAmountMinValueChange,
                label = { Text("Min") },
                placeholder = { Text("0") },
                modifier = Modifier.weight(1f),
                singleLine = true
            )
            
            // Same rule as the min field: the typed text is kept, it is reset from the stored
            // amountMax only when they differ, and unparsable text is sent as null.
            val amountMaxTextState = rememberAmountText(filterState.amountMax)
            val amountMaxText = amountMaxTextState.value
            val onAmountMaxValueChange: (String) -> Unit = remember(onAmountMaxChanged) {
                { value ->
                    amountMaxTextState.value = value
                    onAmountMaxChanged(value.toDoubleOrNull())
                }
            }
            OutlinedTextField(
                value = amountMaxText,
                onValueChange = onAmountMaxValueChange,
                label = { Text("Max") },
                placeholder = { Text("999999") },
                modifier = Modifier.weight(1f),
                singleLine = true
            )
        }
        
        HorizontalDivider()
        
        // Transaction Status Filter
        Text(
            text = "Transaction Status",
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.onSurface
        )
        
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            verticalAlignment = Alignment.Top
        ) {
            // One chip per enum entry, in declaration order, all in a single Row.
            TransactionStatus.entries.forEach { status ->
                val isSelected = filterState.transactionStatus == status
                // Keyed on filterState so the toggle reads the current selection. Tapping the
                // selected chip sends null to clear it; tapping another sends that status. At most
                // one status is ever selected.
                val onTransactionStatusFilterClick = remember(filterState, status, onTransactionStatusChanged) {
                    { onTransactionStatusChanged(if (filterState.transactionStatus == status) null else status) }
                }
                // An underscore in an entry's name becomes a space in the label, so A_B shows as
                // "A B".
                FilterChip(
                    selected = isSelected,
                    onClick = onTransactionStatusFilterClick,
                    label = { Text(status.name.replace('_', ' ')) }
                )
            }
        }
        
        HorizontalDivider()
        
        // Transaction Type Filter
        Text(
            text = "Transaction Type",
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.onSurface
        )
        
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            verticalAlignment = Alignment.Top
        ) {
            TransactionType.entries.forEach { type ->
                val isSelected = filterState.transactionType == type
                // Same toggle rule as the status chips: tapping the selected type clears it to
                // null, otherwise that type replaces the current one.
                val onTransactionTypeFilterClick = remember(filterState, type, onTransactionTypeChanged) {
                    { onTransactionTypeChanged(if (filterState.transactionType == type) null else type) }
                }
                FilterChip(
                    selected = isSelected,
                    onClick = onTransactionTypeFilterClick,
                    label = { Text(type.name.replace('_', ' ')) }
                )
            }
        }
        
        HorizontalDivider()
        
        // Sync Status Filter
        Text(
            text = "Sync Status",
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.onSurface
        )
        
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            verticalAlignment = Alignment.Top
        ) {
            SyncStatus.entries.forEach { status ->
                val isSelected = filterState.syncStatus == status
                // Same toggle rule: tapping the selected sync status clears it to null, otherwise
                // that status becomes the only one selected.
                val onSyncStatusFilterClick = remember(filterState, status, onSyncStatusChanged) {
                    { onSyncStatusChanged(if (filterState.syncStatus == status) null else status) }
                }
                FilterChip(
                    selected = isSelected,
                    onClick = onSyncStatusFilterClick,
                    label = { Text(status.name.replace('_', ' ')) }
                )
            }
        }
        
        HorizontalDivider()
        
        // Action Buttons
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            verticalAlignment = Alignment.Top
        ) {
            // Neither button calls onDismiss. Closing the sheet after a clear or apply is up to
            // onClearFilters and onApplyFilters.
            TonalButton(
                text = "Clear All",
                onClick = onClearFilters,
                modifier = Modifier.weight(1f)
            )
            
            // Weighted like Clear All, so the two buttons share the row equally.
            PrimaryButton(
                text = "Apply Filters",
                onClick = onApplyFilters,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/** An amount field's text: kept as typed, and reset from [amount] only when they no longer match. */
@Composable
private fun rememberAmountText(amount: Double?): MutableState<String> {
    val text = remember { mutableStateOf(amount?.toString().orEmpty()) }
    LaunchedEffect(amount) {
        if (text.value.toDoubleOrNull() != amount) text.value = amount?.toString().orEmpty()
    }
    return text
}

// region Previews

@Preview(name = "Filter Sheet - Empty", showBackground = true)
@Composable
private fun FilterBottomSheetEmptyPreview() {
    RevCollTheme {
        // Preview: Empty filter state
    }
}

@Preview(name = "Filter Sheet - With Filters", showBackground = true)
@Composable
private fun FilterBottomSheetWithFiltersPreview() {
    RevCollTheme {
        // Preview: Some filters applied
    }
}

// endregion
