/*
 * Renders a currency amount entry that works like a calculator: each typed digit shifts the cents
 * value one place left, and backspace drops the last digit. The composable keeps its own cents
 * count in remembered state and syncs it from the external value string through a LaunchedEffect.
 * It builds the shown symbol-prefixed text from that count, with the cursor held at the end. Each
 * edit is classified by comparing the new text's length with the expected display. Accepted
 * changes go upward as a plain "major.minor" string from formatCentsToDecimal, and
 * parseDecimalToCents turns incoming strings back into cents.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.dortedex.revcoll.domain.models.CurrencyModel
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Calculator-style amount input field: typed digits are shifted in from the right as cents.
 */
@Composable
fun CalculatorAmountInputField(
    value: String,
    onValueChange: (String) -> Unit,
    model: CurrencyModel?,
    error: Int? = null,
    onImeAction: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // With no model, the label falls back to the code USD and the field to the "$" symbol.
    val currencyCode = model?.code ?: "USD"
    val currencySymbol = model?.currencySymbol ?: "$"

    // Track the current amount in cents for this field
    var rawDigitsTracker = remember { mutableLongStateOf(0L) }

    // Update tracker when value changes externally
    LaunchedEffect(value) {
        // A blank value or "0.00" resets the count to zero. Any other value is parsed only when it
        // differs from what the current count would render, so echoing back this field's own
        // onValueChange output changes nothing: a count of 12550 renders "125.50", which matches a
        // value of "125.50".
        if (value.isNotBlank() && value != "0.00") {
            val expectedFormatted = formatCentsToDecimal(rawDigitsTracker.longValue)
            if (value != expectedFormatted) {
                val cents = parseDecimalToCents(value)
                if (cents != rawDigitsTracker.longValue) {
                    rawDigitsTracker.longValue = cents
                }
            }
        } else {
            rawDigitsTracker.longValue = 0L
        }
    }

    // Format display value with currency symbol prefix
    val formattedContent = formatCentsToDecimal(rawDigitsTracker.longValue)
    // This value is rebuilt on every recomposition with the selection collapsed at the end, so the
    // user can't move the cursor into the middle and every edit lands at the tail.
    val textField = TextFieldValue(
        text = "$currencySymbol$formattedContent",
        selection = TextRange((currencySymbol + formattedContent).length)
    )

    // It is remembered so the same instance survives recomposition and is shared by the decoration
    // box and its container.
    val interactionSource = remember { MutableInteractionSource() }

    // The column stacks the label, the input and an optional error line.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Label
        Text(
            text = "Amount ($currencyCode)",
            modifier = Modifier.padding(bottom = RevCollTokens.spacingXS),
            color = if (error != null) {
                // Any non-null error colours the label; the Int's value is never read.
                MaterialTheme.colorScheme.error
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            },
            style = MaterialTheme.typography.labelMedium
        )

        // Text field showing the symbol-prefixed amount
        BasicTextField(
            value = textField,
            onValueChange = { newValue ->
                val text = newValue.text
                val expectedPrefix = "$currencySymbol$formattedContent"

                if (text.length > expectedPrefix.length && text.startsWith(currencySymbol)) {
                    // Digit added at end
                    val newDigit = text.removePrefix(currencySymbol)
                        .removePrefix(formattedContent)
                        .firstOrNull()
                    // Only the first character after the current display is used, so a
                    // multi-character paste adds just one digit and non-digits are ignored. For
                    // example, a count of 125 ("1.25") plus a typed 7 becomes 1257, reported as
                    // "12.57".
                    if (newDigit != null && newDigit.isDigit()) {
                        val newRaw = rawDigitsTracker.longValue * 10 + (newDigit.digitToInt())
                        // The count is capped at 99,999,999 cents ("999999.99"); a digit that
                        // would pass the cap is dropped without any callback.
                        if (newRaw <= 99_999_999L) {
                            rawDigitsTracker.longValue = newRaw
                            onValueChange(formatCentsToDecimal(newRaw))
                        }
                    }
                } else if (text.length < expectedPrefix.length) {
                    // Backspace
                    rawDigitsTracker.longValue = rawDigitsTracker.longValue / 10
                    // Any shorter text counts as a single backspace, wherever the deletion
                    // happened: 1257 / 10 = 125, reported as "1.25". The count is updated before
                    // the callback so the next recomposition already shows the new value.
                    onValueChange(formatCentsToDecimal(rawDigitsTracker.longValue))
                } else if (text == currencySymbol || text.isEmpty()) {
                    rawDigitsTracker.longValue = 0L
                    onValueChange("0.00")
                }
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.bodyLarge.copy(
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.End
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { onImeAction?.invoke() }
            ),
            singleLine = true,
            cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
            decorationBox = { innerTextField ->
                OutlinedTextFieldDefaults.DecorationBox(
                    value = textField.text,
                    innerTextField = innerTextField,
                    enabled = true,
                    singleLine = true,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    isError = error != null,
                    placeholder = {
                        Text(
                            text = "${currencySymbol}0.00",
                            style = MaterialTheme.typography.bodyLarge,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    },
                    colors = OutlinedTextFieldDefaults.colors(),
                    contentPadding = OutlinedTextFieldDefaults.contentPadding(),
                    container = {
                        OutlinedTextFieldDefaults.ContainerBox(
                            enabled = true,
                            isError = error != null,
                            interactionSource = interactionSource,
                            colors = OutlinedTextFieldDefaults.colors()
                        )
                    }
                )
            }
        )

        // Error message
        error?.let {
            // The message is fixed and shows for any non-null error code.
            Text(
                text = "Please enter a valid amount",
                modifier = Modifier.padding(top = RevCollTokens.spacingXS),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Format cents (Long) to decimal string
 */
private fun formatCentsToDecimal(cents: Long): String {
    // Integer division and remainder split the count, so 12550 becomes 125 and 50 ("125.50") and 5
    // becomes 0 and 5 ("0.05").
    val major = cents / 100
    val minor = cents % 100
    // The "%02d" pattern always pads the minor part to two digits.
    return "%d.%02d".format(major, minor)
}

/**
 * Parse decimal string to cents
 */
private fun parseDecimalToCents(decimal: String): Long {
    // A blank input maps to zero cents without splitting.
    if (decimal.isBlank()) return 0L
    return try {
        // The split is on the dot: "125.5" gives 125 and "5" padded to "50", which is 12550;
        // "125.567" keeps only "56", which is 12556. A part that isn't numeric counts as zero
        // instead of failing.
        val parts = decimal.split(".")
        val major = parts.getOrNull(0)?.toLongOrNull() ?: 0L
        val minor = parts.getOrNull(1)?.padEnd(2, '0')?.take(2)?.toLongOrNull() ?: 0L
        major * 100 + minor
    } catch (e: Exception) {
        0L
    }
}

/**
 * With an empty value and no model, the field shows "$0.00" from the fallbacks.
 */
@Preview(showBackground = true)
@Composable
private fun CalculatorAmountInputFieldEmptyPreview() {
    RevCollTheme {
        CalculatorAmountInputField(
            value = "",
            onValueChange = {},
            model = null
        )
    }
}

/**
 * Here "125.50" goes through parseDecimalToCents to become 12550 cents.
 */
@Preview(showBackground = true)
@Composable
private fun CalculatorAmountInputFieldWithValuePreview() {
    RevCollTheme {
        CalculatorAmountInputField(
            value = "125.50",
            onValueChange = {},
            model = null
        )
    }
}

/**
 * Error code 1 is enough to turn on the error styling, and "0.00" keeps the count at zero.
 */
@Preview(showBackground = true)
@Composable
private fun CalculatorAmountInputFieldErrorPreview() {
    RevCollTheme {
        CalculatorAmountInputField(
            value = "0.00",
            onValueChange = {},
            model = null,
            error = 1
        )
    }
}
