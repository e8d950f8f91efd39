/*
 * Renders a "Payment Method" label above a horizontally scrolling row of filter chips, one per
 * payment method, and highlights the chip that matches the current selection. The caller owns the
 * selection: the composable only compares each method against selectedMethod and reports taps
 * through onMethodSelected, changing nothing itself. The previews feed a fixed four-item list to
 * show the no-selection, Cash and Card states.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.domain.models.PaymentMethodModel
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Horizontal scrollable row of selectable payment-method chips.
 *
 * @param methods        Payment methods to show as chips.
 * @param selectedMethod Currently selected method, or null if none.
 * @param onMethodSelected Callback fired when the user taps a chip.
 */
@Composable
fun PaymentMethodChips(
    methods: List<PaymentMethodModel>,
    selectedMethod: PaymentMethodModel?,
    onMethodSelected: (PaymentMethodModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is extended with fillMaxWidth, so the block always spans the full
    // width, and the token spacing separates the label from the chip row.
    Column(
        modifier              = modifier.fillMaxWidth(),
        verticalArrangement   = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        horizontalAlignment   = Alignment.Start,
    ) {
        Text(
            text  = "Payment Method",
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // The remembered scroll state lets chips wider than the screen scroll sideways and keeps
        // the scroll position across recompositions.
        Row(
            modifier             = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            verticalAlignment    = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        ) {
            // Chips follow list order, and an empty list leaves only the label. A chip is selected
            // when its enumName equals the selection's enumName, not by object equality, so a null
            // selection highlights nothing. For example, a selectedMethod with enumName "CARD_A"
            // highlights only the Card chip. Tapping an already selected chip calls the callback
            // again rather than clearing the selection.
            methods.forEach { method ->
                FilterChip(
                    selected  = selectedMethod?.enumName == method.enumName,
                    onClick   = { onMethodSelected(method) },
                    label     = {
                        Text(
                            text  = method.name,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    },
                    colors = FilterChipDefaults.filterChipColors(
                        selectedContainerColor = MaterialTheme.colorScheme.primary,
                        selectedLabelColor     = MaterialTheme.colorScheme.onPrimary,
                    ),
                )
            }
        }
    }
}

// ── Previews ──────────────────────────────────────────────────────────────────

private val previewMethods = listOf(
    PaymentMethodModel("CASH_A", "Cash", ""),
    PaymentMethodModel("CARD_A", "Card", ""),
    PaymentMethodModel("CHQ_A", "Cheque", ""),
    PaymentMethodModel("EXP_A", "Eco-Cash", ""),
)

/**
 * With a null selection, every chip uses the unselected colours.
 */
@Preview(name = "PaymentMethodChips – no selection")
@Composable
private fun PaymentMethodChipsNoneSelectedPreview() {
    RevCollTheme {
        PaymentMethodChips(
            methods        = previewMethods,
            selectedMethod = null,
            onMethodSelected = {},
            modifier       = Modifier.padding(RevCollTokens.spacingSmall),
        )
    }
}

/**
 * Index 0 is the Cash entry, so only that chip takes the primary colour.
 */
@Preview(name = "PaymentMethodChips – Cash selected")
@Composable
private fun PaymentMethodChipsCashSelectedPreview() {
    RevCollTheme {
        PaymentMethodChips(
            methods        = previewMethods,
            selectedMethod = previewMethods[0],
            onMethodSelected = {},
            modifier       = Modifier.padding(RevCollTokens.spacingSmall),
        )
    }
}

/**
 * Index 1 is the Card entry.
 */
@Preview(name = "PaymentMethodChips – Card selected")
@Composable
private fun PaymentMethodChipsCardSelectedPreview() {
    RevCollTheme {
        PaymentMethodChips(
            methods        = previewMethods,
            selectedMethod = previewMethods[1],
            onMethodSelected = {},
            modifier       = Modifier.padding(RevCollTokens.spacingSmall),
        )
    }
}
