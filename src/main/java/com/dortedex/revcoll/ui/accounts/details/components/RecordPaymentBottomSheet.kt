/*
 * Renders a record-payment form inside a height-capped bottom sheet. All of its data comes from a
 * RecordPaymentFormState, and each form edit goes back to the caller as an AccountDetailsUiEvent
 * through onEvent. The sheet keeps no form values of its own, so a change shows only once the
 * caller passes a new state back in. The only local state is UI-only: whether the bank menu is
 * open and whether the note field is shown. The private composables below each take one slice of
 * the state and report through their own callbacks, which RecordPaymentBottomSheet maps onto
 * events.
 */
package com.dortedex.revcoll.ui.accounts.details.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenu
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.domain.models.BankModel
import com.dortedex.revcoll.domain.models.CurrencyModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.PaymentMethodModel
import com.dortedex.revcoll.ui.accounts.details.AccountDetailsUiEvent
import com.dortedex.revcoll.ui.accounts.details.RecordPaymentFormState
import com.dortedex.revcoll.ui.components.buttons.PrimaryButton
import com.dortedex.revcoll.ui.components.calculator.AmountInputPad
import com.dortedex.revcoll.ui.components.sheets.AdaptiveScrollableBottomSheet
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Bottom sheet for recording a payment with a numeric keypad.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecordPaymentBottomSheet(
    formState: RecordPaymentFormState,
    onEvent: (AccountDetailsUiEvent) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
) {
    val scrollState = rememberScrollState()
    // Read once and passed to both the quick-amount chips and the keypad, so chip labels and typed
    // amounts use the same symbol.
    val currencySymbol = formState.currencySymbol

    // The children below stack in this order, top to bottom. maxHeight caps the sheet at 560.dp
    // whatever the content size.
    AdaptiveScrollableBottomSheet(
        onDismiss = onDismiss,
        modifier = modifier,
        maxHeight = 560.dp,
        sheetState = sheetState
    ) {
        // Essentials Only Layout: Minimal vertical footprint

        // 1. Integrated Header (Balance + Title)
        CompactHeader(
            balance = formState.outstandingBalance,
            displayBalance = formState.outstandingBalanceInPaymentCurrency
        )

        // The currency chip appears only once a payment currency exists in the state. Tapping it
        // only emits ShowCurrencyPicker; opening the picker is left to whoever handles the event.
        if (formState.selectedPaymentCurrency != null) {
            CurrencySelectorChip(
                currency = formState.selectedPaymentCurrency,
                onClick = { onEvent(AccountDetailsUiEvent.ShowCurrencyPicker) }
            )
        }

        // 3. Payment Method Selector (horizontal scrollable row of compact chips)
        PaymentMethodChipsRow(
            methods = formState.availableMethods,
            selectedMethod = formState.selectedMethod,
            onMethodSelected = { onEvent(AccountDetailsUiEvent.PaymentMethodSelected(it)) }
        )

        // 4. Bank Selector (Only if needed)
        if (formState.showBankField) {
            // Shown only while the state sets showBankField. The chosen bank comes back as a
            // BankSelected event rather than being stored here.
            CompactBankDropdown(
                banks = formState.availableBanks,
                selectedBank = formState.selectedBank,
                onBankSelected = { onEvent(AccountDetailsUiEvent.BankSelected(it)) }
            )
        }

        // Quick Payment Chips
        if (formState.outstandingBalance.isPositive()) {
            // Quick amounts use the balance converted into the payment currency when the state has
            // one, and fall back to the account-currency balance otherwise. The visibility check
            // above still tests the account balance, not the converted one.
            val amountForQuickAmounts = formState.outstandingBalanceInPaymentCurrency
                ?: formState.outstandingBalance
            // "Full" sends PayFullAmountClicked with no amount, so the event handler decides what
            // the full figure is. The other chips send their cent value like a keypad entry.
            QuickAmountButtons(
                money = amountForQuickAmounts,
                currencySymbol = currencySymbol,
                onPayFull = { onEvent(AccountDetailsUiEvent.PayFullAmountClicked) },
                onAmount = { onEvent(AccountDetailsUiEvent.PaymentAmountInCentsChanged(it)) }
            )
        }

        // 6. The Calculator (Hero of the screen)
        AmountInputPad(
            amountCents = formState.amountInCents,
            currencySymbol = currencySymbol,
            onAmountChanged = { onEvent(AccountDetailsUiEvent.PaymentAmountInCentsChanged(it)) },
            compact = true
        )

        // When payment currency differs from account: show converted amount
        formState.convertedAmountInAccountCurrency?.let { converted ->
            Text(
                text = "≈ ${converted.format()} in account currency",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(horizontal = RevCollTokens.spacingXS)
            )
        }

        // 5. Optional Note (Collapsed unless notes exist)
        ExpandableNotesSection(
            notes = formState.notes,
            onNotesChanged = { onEvent(AccountDetailsUiEvent.NotesChanged(it)) }
        )

        HorizontalDivider()

        // 6. Footer: Balance & Action
        NewBalanceRow(
            balance = formState.newBalance,
            displayBalance = formState.newBalanceInPaymentCurrency
        )

        Spacer(Modifier.height(RevCollTokens.spacingSmall))

        // The button is disabled both when the form is invalid and while a recording is in
        // progress. The in-progress case blocks a second tap from sending RecordPaymentClicked
        // again, and isLoading shows the progress state.
        PrimaryButton(
            text = "Record Payment",
            onClick = { onEvent(AccountDetailsUiEvent.RecordPaymentClicked) },
            modifier = Modifier.fillMaxWidth(),
            enabled = formState.isFormValid && !formState.isRecording,
            isLoading = formState.isRecording
        )
    }
}

/**
 * Compact header with Balance logic built-in.
 */
@Composable
private fun CompactHeader(
    balance: Money,
    displayBalance: Money?,
    modifier: Modifier = Modifier
) {
    // The title sits on the left and the balance block on the right, with SpaceBetween pushing
    // them to opposite edges.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Record Payment",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurface
        )

        // Balance Chip
        if (balance.isPositive()) {
            // The chip shows the converted balance when given and the account balance otherwise.
            // The whole block is skipped unless balance.isPositive() holds.
            val shown = displayBalance ?: balance
            Column(
                horizontalAlignment = Alignment.End
            ) {
            Surface(
                shape = MaterialTheme.shapes.small,
                color = MaterialTheme.colorScheme.errorContainer
                ) {
                Text(
                    text = "${shown.format()} due",
                    style = MaterialTheme.typography.labelMedium,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colorScheme.onErrorContainer,
                    modifier = Modifier.padding(horizontal = RevCollTokens.spacingSmall, vertical = RevCollTokens.spacingXS)
                )
                }
                
                // A second line with the account-currency figure appears only when a converted
                // value is the main one shown, so both amounts are visible.
                if (displayBalance != null) {
                    Text(
                        text = "≈ ${balance.format()}",
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }
    }
}

/**
 * Compact Payment Method Chips
 */
@Composable
private fun PaymentMethodChipsRow(
    methods: List<PaymentMethodModel>,
    selectedMethod: PaymentMethodModel?,
    onMethodSelected: (PaymentMethodModel) -> Unit,
    modifier: Modifier = Modifier
) {
    // Horizontal scrollable chips.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()), // Ensure scrollability
        horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The selected chip is found by comparing enumName, not whole objects. A selectedMethod
        // built separately but with the same enumName still highlights. With a null
        // selectedMethod, no chip is selected.
        methods.forEach { method ->
            FilterChip(
                selected = selectedMethod?.enumName == method.enumName,
                onClick = { onMethodSelected(method) },
                label = {
                    Text(
                        text = method.name,
                        style = MaterialTheme.typography.labelMedium,
                        maxLines = 1
                    )
                },
                colors = FilterChipDefaults.filterChipColors(
                    selectedContainerColor = MaterialTheme.colorScheme.primary,
                    selectedLabelColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        }
    }
}

/**
 * Compact Bank Dropdown
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CompactBankDropdown(
    banks: List<BankModel>,
    selectedBank: BankModel?,
    onBankSelected: (BankModel) -> Unit,
    modifier: Modifier = Modifier
) {
    // Whether the menu is open is local UI state, held in remember. It is never sent as an event
    // and does not survive leaving composition.
    var expanded by remember { mutableStateOf(false) }

    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = it },
        modifier = modifier
    ) {
        // The field is read-only and holds only the selected bank's name. It is empty when none is
        // chosen, so the "Select bank" placeholder shows. The PrimaryNotEditable anchor makes a
        // tap on the field open the menu.
        OutlinedTextField(
            value = selectedBank?.name ?: "",
            onValueChange = {},
            modifier = Modifier
                .fillMaxWidth()
                .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable),
            readOnly = true,
            label = { Text("Bank") },
            placeholder = { Text("Select bank") },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            singleLine = true
        )
        // Tapping outside the menu closes it without changing the selection.
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // One item per bank, in list order. Choosing one reports it and then closes the menu,
            // so the menu never stays open after a pick.
            banks.forEach { bank ->
                DropdownMenuItem(
                    text = { Text(bank.name) },
                    onClick = {
                        onBankSelected(bank)
                        expanded = false
                    }
                )
            }
        }
    }
}

/**
 * Quick amount buttons for common payment scenarios.
 * Displays up to four options: Full Amount, 50% (if applicable), and fixed increments.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun QuickAmountButtons(
    money: Money,
    currencySymbol: String,
    onPayFull: () -> Unit,
    onAmount: (Long) -> Unit,
    modifier: Modifier = Modifier
) {
    // Money is handled as whole cents (a Long) throughout, and each chip carries its amount in
    // cents.
    val balance = money.cents
    // Options are built in priority order and cut to four. For 2,500,000 cents the candidates are
    // Full, 50% (1,250,000), then 1000, 2000, 5000 and 10000 (each below the balance), so take(4)
    // keeps Full, 50%, 10 and 20. For 1,500 cents the result is Full, 50% (750) and 10, since only
    // 1000 is below the balance.
    val options = buildList {
        add(QuickAmount("Full", balance))
        // The half-payment chip needs more than 200 cents. A balance of exactly 200 gets no 50%
        // chip, and 201 gets one worth 100 (integer division).
        if (balance > 200) add(QuickAmount("50%", balance / 2))
        listOf(1000L, 2000L, 5000L, 10000L).forEach { value ->
            if (value < balance && value > 0) {
                // The label drops the cents by integer division (1000 cents reads as the symbol
                // followed by "10"). A fixed amount is offered only when it is strictly below the
                // balance, so it never equals or exceeds what is owed.
                add(QuickAmount("$currencySymbol${value / 100}", value))
            }
        }
    }.take(4)
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS)
    ) {
        // The chips wrap onto further rows when they don't fit across the width.
        options.forEach { option ->
            AssistChip(
                onClick = { if (option.label == "Full") onPayFull() else onAmount(option.cents) },
                label = { Text(text = option.label) },
                colors = AssistChipDefaults.assistChipColors(
                    containerColor = MaterialTheme.colorScheme.secondaryContainer,
                    labelColor = MaterialTheme.colorScheme.onSecondaryContainer
                )
            )
        }
    }
}

/**
 * The note field starts hidden behind an "Add note" button unless a note already exists, and it
 * reopens by itself whenever the note text becomes non-empty.
 */
@Composable
private fun ExpandableNotesSection(
    notes: String,
    onNotesChanged: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The initial state follows the notes at first composition. The line after this re-checks on
    // every recomposition, so notes filled in later (for example, restored by the caller) expand
    // the field too.
    var isExpanded by remember { mutableStateOf(notes.isNotEmpty()) }

    // Auto-expand if text exists
    if (notes.isNotEmpty() && !isExpanded) isExpanded = true

    // While hidden, only the button shows; tapping it reveals the field, which then holds the
    // current notes.
    if (!isExpanded) {
        TextButton(
            onClick = { isExpanded = true },
            modifier = modifier
        ) {
            Text("Add note")
        }
    } else {
        AnimatedVisibility(
            visible = isExpanded,
            modifier = modifier,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            OutlinedTextField(
                value = notes,
                onValueChange = onNotesChanged,
                modifier = Modifier.fillMaxWidth(),
                textStyle = MaterialTheme.typography.bodySmall,
                placeholder = { Text("Note (optional)") },
                trailingIcon = {
                    // Collapse the field again while it is still empty
                    if (notes.isEmpty()) {
                        // The close icon is offered only while the note is empty. A non-empty note
                        // would expand the field again on the next recomposition anyway, so hiding
                        // it is not allowed.
                        IconButton(onClick = { isExpanded = false }) {
                            Icon(imageVector = Icons.Default.Close, contentDescription = "Hide note")
                        }
                    }
                },
                singleLine = false,
                maxLines = 2,
                shape = MaterialTheme.shapes.small,
                colors = OutlinedTextFieldDefaults.colors(
                    unfocusedContainerColor = MaterialTheme.colorScheme.surfaceVariant.copy(
                        alpha = 0.3f
                    ),
                    unfocusedBorderColor = MaterialTheme.colorScheme.outlineVariant
                )
            )
        }
    }
}

/**
 * Footer row showing new balance.
 */
@Composable
private fun NewBalanceRow(
    balance: Money,
    displayBalance: Money?,
    modifier: Modifier = Modifier
) {
    // The layout mirrors the header: a label on the left and the amount block on the right.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "New Balance:",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Medium,
            color = MaterialTheme.colorScheme.onSurface
        )
        // As in the header, the main figure prefers the payment-currency value, and the
        // account-currency value moves to a secondary line.
        val valueToShow = displayBalance ?: balance
        Column(
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = valueToShow.format(),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = when {
                    // The colour follows the sign of the shown cents. Above zero uses the error
                    // colour, below zero uses primary, and exactly zero uses the plain surface
                    // colour.
                    valueToShow.cents > 0 -> MaterialTheme.colorScheme.error
                    valueToShow.cents < 0 -> MaterialTheme.colorScheme.primary
                    else -> MaterialTheme.colorScheme.onSurface
                }
            )
            // The secondary line appears only when a converted balance is the main figure.
            if (displayBalance != null) {
                Text(
                    text = "≈ ${balance.format()}",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

@Composable
private fun CurrencySelectorChip(
    currency: CurrencyModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The label reads as the currency's name followed by its code in brackets. Tapping the chip
    // only runs the supplied callback.
    AssistChip(
        onClick = onClick,
        label = { Text(text = "${currency.currency} (${currency.code})", style = MaterialTheme.typography.labelMedium) },
        modifier = modifier,
        colors = AssistChipDefaults.assistChipColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
            labelColor = MaterialTheme.colorScheme.onSurfaceVariant
        )
    )
}

/**
 * The previews pass no-op callbacks, so taps have no effect and the sheet always shows the fixed
 * state given here. This one has a 2,500,000-cent balance, no method selected and an empty note,
 * so the note field starts hidden.
 */
@Preview(name = "Record Payment - Empty", showBackground = true, showSystemUi = true)
@Composable
private fun RecordPaymentEmptyPreview() = RevCollTheme {
    RecordPaymentBottomSheet(
        formState = RecordPaymentFormState(
            outstandingBalance = Money.fromCents(2500000L),
            availableMethods = listOf(
                PaymentMethodModel("CHEQUE", "Cheque", "Cheque"),
                PaymentMethodModel("CASH", "Cash", "Cash")
            ),
            selectedMethod = null,
            availableBanks = emptyList(),
            selectedBank = null,
            notes = ""
        ),
        onEvent = {},
        onDismiss = {}
    )
}

/**
 * This preview fills in a selected method, a bank list with a selected bank, a 500,000-cent amount
 * and a note. The note makes the note field start expanded.
 */
@Preview(name = "Record Payment - With Selection", showBackground = true, showSystemUi = true)
@Composable
private fun RecordPaymentWithSelectionPreview() = RevCollTheme {
    RecordPaymentBottomSheet(
        formState = RecordPaymentFormState(
            outstandingBalance = Money.fromCents(2500000L),
            availableMethods = listOf(
                PaymentMethodModel("CHEQUE", "Cheque", "Cheque"),
                PaymentMethodModel("CASH", "Cash", "Cash")
            ),
            selectedMethod = PaymentMethodModel("CHEQUE", "Cheque", "Cheque"),
            availableBanks = listOf(
                BankModel(1, "", "Equity Bank", "USD"),
                BankModel(2, "", "KCB Bank", "USD")
            ),
            selectedBank = BankModel(1, "", "Equity Bank", "USD"),
            amountInCents = 500000L,
            notes = "Partial payment"
        ),
        onEvent = {},
        onDismiss = {}
    )
}

/**
 * This preview has a 1,000,000-cent balance with cash selected and an amount of 100,000 cents. The
 * balance yields the Full, 50%, 10 and 20 chips.
 */
@Preview(name = "Record Payment - Cash", showBackground = true, showSystemUi = true)
@Composable
private fun RecordPaymentCashPreview() = RevCollTheme {
    RecordPaymentBottomSheet(
        formState = RecordPaymentFormState(
            outstandingBalance = Money.fromCents(1000000L),
            availableMethods = listOf(
                PaymentMethodModel("CHEQUE", "Cheque", "Cheque"),
                PaymentMethodModel("CASH", "Cash", "Cash")
            ),
            selectedMethod = PaymentMethodModel("CASH", "Cash", "Cash"),
            availableBanks = emptyList(),
            selectedBank = null,
            amountInCents = 100000L
        ),
        onEvent = {},
        onDismiss = {}
    )
}
