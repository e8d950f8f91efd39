/*
 * Renders a modal sheet for entering one payment at checkout. All form data comes in through
 * AddPaymentFormState and the other parameters, and every user action leaves through a callback,
 * so the only state the sheet keeps is the bank menu's open flag. The public composable stacks
 * private sections in a fixed order: header with the balance due, the currency chip and method
 * chips, an optional bank dropdown, the detail fields, the quick-amount chips, the numeric pad,
 * the add/update button and the list of entered payments. The amount lives in formState.amount as
 * a decimal string. It is turned into cents once per change, and that cent value drives both the
 * pad and the button.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenu
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.domain.models.BankModel
import com.dortedex.revcoll.domain.models.CurrencyModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.PaymentMethodModel
import com.dortedex.revcoll.ui.checkout.AddPaymentFormState
import com.dortedex.revcoll.ui.checkout.PaymentEntry
import com.dortedex.revcoll.ui.components.calculator.AmountInputPad
import com.dortedex.revcoll.ui.components.calculator.decimalStringToCents
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

// ═══════════════════════════════════════════════════════════════════════════
// PAYMENT BOTTOM SHEET — Compact Layout
// ═══════════════════════════════════════════════════════════════════════════

/**
 * Bottom Sheet de Agregar Pago — Versión compacta centrada en teclado numérico.
 *
 * ORDEN:
 * 1. Moneda + Método de Pago (una fila, scrollable si necesario)
 * 2. Banco (condicional)
 * 3. Detalles
 *    - Últimos 4 dígitos (solo si showCardLastFour)
 *    - Teléfono (solo si showPhoneNumber)
 *    - Referencia (siempre)
 * 4. Monto (calculadora digital)
 * 5. Botón "Agregar"
 * 6. Pagos agregados (compacto + eliminable)
 *
 */
@Composable
fun PaymentBottomSheet(
    formState: AddPaymentFormState,
    baseCurrency: CurrencyModel?,
    payments: List<PaymentEntry>,
    balance: Money,
    isEditing: Boolean,
    isCurrencyLocked: Boolean = false,
    onDismiss: () -> Unit,
    onPaymentMethodSelected: (PaymentMethodModel) -> Unit,
    onBankSelected: (BankModel) -> Unit,
    onAmountChanged: (String) -> Unit,
    onPayFullAmount: () -> Unit,
    onAddPayment: () -> Unit,
    onRemovePayment: (String) -> Unit,
    onShowCurrencyPicker: () -> Unit,
    onCardLastFourChanged: (String) -> Unit = {},
    onPhoneNumberChanged: (String) -> Unit = {},
    onReferenceChanged: (String) -> Unit = {}
) {
    // skipPartiallyExpanded = true makes the sheet open straight to its expanded height instead of
    // stopping at a half-height state first.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Falls back to "$" when no base currency is known. The same symbol goes to the header, the
    // quick chips, the pad and the payment list, so all of them show the same prefix.
    val currencySymbol = baseCurrency?.currencySymbol ?: "$"
    // Keyed on formState.amount, so decimalStringToCents runs again only when the amount string
    // changes. The result feeds the pad display and the enabled rule of the button below, so both
    // always reflect the same string.
    val amountInCents = remember(formState.amount) {
        decimalStringToCents(formState.amount)
    }

    // The trailing lambda supplies the sections in the order they should appear. The sheet height
    // is capped at 560 dp.
    com.dortedex.revcoll.ui.components.sheets.AdaptiveScrollableBottomSheet(
        onDismiss = onDismiss,
        sheetState = sheetState,
        maxHeight = 560.dp
    ) {
        // In edit mode the header drops the balance badge, so the balance is shown only while
        // adding a payment.
        CompactHeader(
            isEditing = isEditing,
            balanceDue = balance,
            currencySymbol = currencySymbol
        )

        // Which methods appear, and which one is selected, comes entirely from formState. Picking
        // a chip only calls onPaymentMethodSelected, and the caller decides what changes next,
        // such as showBankSelector.
        CurrencyAndMethodRow(
            currency = baseCurrency,
            isCurrencyLocked = isCurrencyLocked,
            methods = formState.availableMethods,
            selectedMethod = formState.selectedMethod,
            onCurrencyClick = onShowCurrencyPicker,
            onMethodSelected = onPaymentMethodSelected
        )

        // When showBankSelector is false the dropdown is removed from composition, not just
        // disabled. Its remembered expanded flag is therefore discarded and starts as false again
        // when the dropdown reappears.
        if (formState.showBankField) {
            CompactBankDropdown(
                banks = formState.availableBanks,
                selectedBank = formState.selectedBank,
                onBankSelected = onBankSelected
            )
        }

        // The reference field is always shown. The card and phone fields depend on flags in
        // formState, so the caller controls which details are collected for each method.
        PaymentDetailsFields(
            formState = formState,
            onReferenceChanged = onReferenceChanged,
            onCardLastFourChanged = onCardLastFourChanged,
            onPhoneNumberChanged = onPhoneNumberChanged
        )

        // Quick chips reuse onAmountChanged, the same string callback the pad uses. For example, a
        // 2000-cent chip becomes 2000 / 100.0 = 20.0 and is sent as "20.00". Only the Full chip
        // goes to onPayFullAmount instead.
        QuickAmountButtons(
            balanceDue = balance,
            currencySymbol = currencySymbol,
            onPayFull = onPayFullAmount,
            onQuickAmount = { cents -> onAmountChanged(String.format("%.2f", cents / 100.0)) }
        )

        // The pad gets the cents derived above and reports edits as strings. What it displays
        // therefore comes back through the caller's formState.amount rather than being held inside
        // the pad.
        AmountInputPad(
            amountCents = amountInCents,
            currencySymbol = currencySymbol,
            onAmountChanged = { cents -> onAmountChanged(java.math.BigDecimal.valueOf(cents, 2).toPlainString()) }
        )

        // Enabled only while the current amount converts to more than 0 cents. Nothing here
        // compares the amount with the balance, so that rule is left to onAddPayment.
        Button(
            onClick = onAddPayment,
            modifier = Modifier.fillMaxWidth(),
            enabled = amountInCents > 0
        ) {
            // The label follows isEditing, just as the header title does, so both switch together
            // between add and update wording.
            Text(if (isEditing) "Update Payment" else "Add Payment")
        }

        // The list and its "Payments (n)" heading are left out when there are no payments, so a
        // count of zero is never shown.
        if (payments.isNotEmpty()) {
            CompactPaymentsList(
                payments = payments,
                currencySymbol = currencySymbol,
                onRemovePayment = onRemovePayment
            )
        }
    }
}

// ═══════════════════════════════════════════════════════════════════════════
// HEADER
// ═══════════════════════════════════════════════════════════════════════════

@Composable
private fun CompactHeader(
    isEditing: Boolean,
    balanceDue: Money,
    currencySymbol: String,
    modifier: Modifier = Modifier
) {
    // SpaceBetween keeps the title at the start and the balance badge, when present, at the end of
    // the row.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = if (isEditing) "Edit Payment" else "Add Payment",
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold
        )
        // The badge appears only in add mode and only when balanceDue.isPositive() is true.
        // Otherwise the title stands alone.
        if (!isEditing && balanceDue.isPositive()) {
            Surface(
                shape = MaterialTheme.shapes.small,
                color = MaterialTheme.colorScheme.primaryContainer
            ) {
                // The balance is formatted with two decimals from its BigDecimal value. For
                // example, 1234.5 is shown as "$1234.50 due" with the fallback symbol.
                Text(
                    text = "${currencySymbol}${String.format("%.2f", balanceDue.toBigDecimal())} due",
                    modifier = Modifier.padding(
                        horizontal = RevCollTokens.spacingSmall,
                        vertical = RevCollTokens.spacingXS
                    ),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    style = MaterialTheme.typography.labelMedium,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

// ═══════════════════════════════════════════════════════════════════════════
// ROW 1: CURRENCY + PAYMENT METHODS (FUSIONADOS)
// ═══════════════════════════════════════════════════════════════════════════

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun CurrencyAndMethodRow(
    currency: CurrencyModel?,
    isCurrencyLocked: Boolean,
    methods: List<PaymentMethodModel>,
    selectedMethod: PaymentMethodModel?,
    onCurrencyClick: () -> Unit,
    onMethodSelected: (PaymentMethodModel) -> Unit,
    modifier: Modifier = Modifier
) {
    // horizontalScroll lets the row grow wider than the sheet when there are many methods, and
    // maxLines = 1 keeps each chip on one line. A method chip counts as selected when its enumName
    // equals that of selectedMethod, so two different instances with the same enumName still
    // match.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // ── Moneda (chip compacto con icono) ──
        AssistChip(
            onClick = { if (!isCurrencyLocked) onCurrencyClick() },
            label = { Text(currency?.code ?: "USD", style = MaterialTheme.typography.labelMedium, maxLines = 1) },
            leadingIcon = {
                Icon(
                    imageVector = if (isCurrencyLocked) Icons.Default.Lock else Icons.Default.AttachMoney,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
            },
            trailingIcon = if (!isCurrencyLocked) {
                {
                    // The dropdown arrow is built only when the currency is unlocked. When locked,
                    // the leading icon becomes a lock and the chip's click does nothing, so
                    // onShowCurrencyPicker is never called.
                    Icon(
                        imageVector = Icons.Default.ArrowDropDown,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                }
            } else null,
            colors = AssistChipDefaults.assistChipColors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant
            )
        )

        // ── Separador sutil visual ──
        Text(
            "│",
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.outlineVariant
        )

        // ── Métodos de pago (FilterChips - seleccionables) ──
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

// ═══════════════════════════════════════════════════════════════════════════
// ROW 2: BANK DROPDOWN (CONDICIONAL)
// ═══════════════════════════════════════════════════════════════════════════

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CompactBankDropdown(
    banks: List<BankModel>,
    selectedBank: BankModel?,
    onBankSelected: (BankModel) -> Unit,
    modifier: Modifier = Modifier
) {
    // Holds only whether the menu is open. The chosen bank itself always comes from selectedBank,
    // which the caller owns.
    var expanded by remember { mutableStateOf(false) }

    // onExpandedChange takes whatever value the box asks for. Tapping the anchor field therefore
    // opens and closes the menu without extra logic.
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = it },
        modifier = modifier
    ) {
        // The field is read-only and its onValueChange ignores input, so the text is always
        // selectedBank's name, or empty so that the placeholder shows. menuAnchor ties the menu's
        // position to this field.
        OutlinedTextField(
            value = selectedBank?.name ?: "",
            onValueChange = { },
            modifier = Modifier.fillMaxWidth().menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable),
            readOnly = true,
            label = { Text("Bank") },
            placeholder = { Text("Select bank") },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
            },
            singleLine = true
        )

        // A tap outside the menu closes it without calling onBankSelected, so the previous
        // selection stays.
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // Choosing a bank reports it and closes the menu in the same click. An empty banks
            // list gives a menu with no items.
            banks.forEach { bank ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = bank.name,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    },
                    onClick = {
                        onBankSelected(bank)
                        expanded = false
                    }
                )
            }
        }
    }
}

// ═══════════════════════════════════════════════════════════════════════════
// ROW 3: PAYMENT DETAILS (CONDICIONALES)
// ═══════════════════════════════════════════════════════════════════════════

@Composable
private fun PaymentDetailsFields(
    formState: AddPaymentFormState,
    onReferenceChanged: (String) -> Unit,
    onCardLastFourChanged: (String) -> Unit,
    onPhoneNumberChanged: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The reference placeholder is chosen from the selected method's enumName, with a generic hint
    // for any other method or none. The reference label comes from formState.referenceLabel, so
    // the caller can rename the field for each method.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
    ) {
        // ── Últimos 4 dígitos (solo si showCardLastFour) ──
        if (formState.showCardLastFour) {
            // Text passes to onCardLastFourChanged exactly as typed, with no length or digit check
            // in this composable. Any such limit is up to that callback.
            OutlinedTextField(
                value = formState.cardLastFour,
                onValueChange = onCardLastFourChanged,
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("****") },
                label = { Text("Last 4 digits") },
                singleLine = true
            )
        }

        // ── Teléfono (solo si showPhoneNumber) ──
        if (formState.showPhoneNumber) {
            // As with the card field, the phone text goes to onPhoneNumberChanged unchanged. The
            // placeholder is only a hint and does not constrain the input.
            OutlinedTextField(
                value = formState.phoneNumber,
                onValueChange = onPhoneNumberChanged,
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("+1234567890") },
                label = { Text("Phone Number") },
                singleLine = true
            )
        }

        // ── Referencia (SIEMPRE) ──
        OutlinedTextField(
            value = formState.reference,
            onValueChange = onReferenceChanged,
            modifier = Modifier.fillMaxWidth(),
            placeholder = {
                Text(
                    when (formState.selectedMethod?.enumName) {
                        "MOBILE_WALLET" -> "e.g., MP230415.1234.A12345"
                        "CARD" -> "e.g., AUTH-742591"
                        "BANK_TRANSFER" -> "e.g., TRF2024020112345"
                        else -> "Enter reference"
                    }
                )
            },
            label = { Text(formState.referenceLabel) },
            singleLine = true
        )
    }
}

// ═══════════════════════════════════════════════════════════════════════════
// QUICK AMOUNT BUTTONS (ACCESOS DIRECTOS)
// ═══════════════════════════════════════════════════════════════════════════

/**
 * Botones rápidos para montos comunes.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun QuickAmountButtons(
    balanceDue: Money,
    currencySymbol: String,
    onPayFull: () -> Unit,
    onQuickAmount: (Long) -> Unit,
    modifier: Modifier = Modifier
) {
    // Chips are built in a fixed order and then cut to four: Full, then 50%, then round amounts
    // below the balance. For example, a balance of 12000 cents gives Full, 50% (6000), $10 and
    // $20, and take(4) drops $50 and $100.
    val balanceDueCents = balanceDue.cents

    // Calcular montos rápidos comunes
    val quickAmounts = buildList {
        // Siempre mostrar "Full"
        add(QuickAmount("Full", balanceDueCents))

        // 50% (solo si tiene sentido)
        if (balanceDueCents > 200) {
            // Integer division truncates, so a balance of 2501 cents gives 1250. This chip is
            // added only for balances above 200 cents.
            val half = balanceDueCents / 2
            add(QuickAmount("50%", half))
        }

        // Montos redondos comunes (10, 20, 50, 100)
        listOf(1000L, 2000L, 5000L, 10000L).forEach { cents ->
            if (cents < balanceDueCents && cents > 0) {
                // The label shows whole units, so 5000 cents reads "$50". Only amounts strictly
                // below the balance are added, which means a round amount equal to the balance is
                // covered by Full alone.
                add(QuickAmount("$currencySymbol${cents / 100}", cents))
            }
        }
    }.take(4)  // Máximo 4 botones

    // FlowRow wraps chips onto further lines when they do not fit the width, unlike the scrolling
    // method row.
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS)
    ) {
        // The Full chip is recognised by its label, so renaming that label would send it through
        // onQuickAmount instead of onPayFull.
        quickAmounts.forEach { amount ->
            AssistChip(
                onClick = {
                    if (amount.label == "Full") {
                        // Full defers to the caller's onPayFull rather than sending
                        // balanceDueCents, so the caller decides what paying in full means.
                        onPayFull()
                    } else {
                        // The cent value reaches PaymentBottomSheet, where it is turned into a
                        // two-decimal string for onAmountChanged.
                        onQuickAmount(amount.cents)
                    }
                },
                label = {
                    Text(
                        text = amount.label,
                        style = MaterialTheme.typography.labelMedium
                    )
                },
                colors = AssistChipDefaults.assistChipColors(
                    containerColor = MaterialTheme.colorScheme.secondaryContainer,
                    labelColor = MaterialTheme.colorScheme.onSecondaryContainer
                ),
                border = null
            )
        }
    }
}


// ═══════════════════════════════════════════════════════════════════════════
// ROW 4: PAYMENTS LIST COMPACTO (ELIMINABLE)
// ═══════════════════════════════════════════════════════════════════════════

@Composable
private fun CompactPaymentsList(
    payments: List<PaymentEntry>,
    currencySymbol: String,
    onRemovePayment: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    /**
     * Entries are shown in the order the payments list gives them. There is no sorting or grouping
     * here.
     */
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS)
    ) {
        // The count is taken straight from payments.size. The parent only calls this when the list
        // is not empty.
        Text(
            text = "Payments (${payments.size})",
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        // Each remove button captures its own payment.id, so onRemovePayment receives the id of
        // the row that was tapped.
        payments.forEach { payment ->
            CompactPaymentItem(
                payment = payment,
                currencySymbol = currencySymbol,
                onRemove = { onRemovePayment(payment.id) }
            )
        }
    }
}

/**
 * Item individual de pago - compacto, con formato multi-línea para detalles.
 */
@Composable
private fun CompactPaymentItem(
    payment: PaymentEntry,
    currencySymbol: String,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier
) {
    // surfaceVariant at half alpha sets each row apart from the sheet background without a border.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.small,
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
    ) {
        // The details column takes weight(1f), so long names or details are ellipsized on one line
        // while the amount and the remove button keep their full width. The details line is shown
        // only when formattedDetails is not null.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = RevCollTokens.spacingSmall,
                    top = RevCollTokens.spacingXS,
                    end = RevCollTokens.spacingXS,
                    bottom = RevCollTokens.spacingXS
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // ── Payment info multi-línea ──
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top
            ) {
                // Línea 1: Método (más prominente)
                Text(
                    text = payment.getDisplayName(),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // Línea 2: Detalles formateados
                payment.getFormattedDetails()?.let { details ->
                    Text(
                        text = details,
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // Keeps a fixed gap between the text column and the amount, even when the details fill
            // their space.
            Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))

            // ── Amount ──
            Text(
                text = "$currencySymbol${String.format("%.2f", payment.amount.toBigDecimal())}",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold
            )

            // ── Remove button (compacto) ──
            IconButton(
                onClick = onRemove,
                modifier = Modifier.size(32.dp)
            ) {
                // The icon carries a content description even though the button is shrunk to 32
                // dp. The size of the visible glyph is set separately at 16 dp.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Remove payment",
                    tint = MaterialTheme.colorScheme.error,
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    }
}

// ═══════════════════════════════════════════════════════════════════════════
// PREVIEWS
// ═══════════════════════════════════════════════════════════════════════════

@Preview(name = "PaymentBottomSheet - Compact - Empty", showBackground = true)
@Composable
private fun PaymentBottomSheetCompactEmptyPreview() {
    RevCollTheme {
    }
}

@Preview(name = "PaymentBottomSheet - With Bank Selection", showBackground = true)
@Composable
private fun PaymentBottomSheetWithSelectionPreview() {
    RevCollTheme {
    }
}

@Preview(name = "PaymentBottomSheet - Multiple Payments", showBackground = true)
@Composable
private fun PaymentBottomSheetMultiplePaymentsPreview() {
    RevCollTheme {
    }
}
