package com.dortedex.revcoll.ui.checkout.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.R
import com.dortedex.revcoll.domain.models.CurrencyModel
import com.dortedex.revcoll.ui.theme.RevCollTheme

/**
 * Filtered numeric input for an amount.
 *
 * - [value] is owned by the caller. This composable never holds internal state.
 * - [onValueChange] is forwarded only if the new value passes filtering. Any
 *   character outside 0-9 and '.' is dropped before the callback fires; the
 *   value is rejected if it contains more than one '.' character.
 * - [model] drives the prefix glyph and the label suffix.
 * - [errorRes] flips the field into error state and shows the supporting
 *   text when this is non-null.
 * - [onDone] is invoked when the IME Done action is pressed.
 */
@Composable
fun AmountInputField(
    value: String,
    onValueChange: (String) -> Unit,
    model: CurrencyModel?,
    @StringRes errorRes: Int? = null,
    onDone: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // With a null model, the label and prefix fall back to "USD" and "$".
    val code = model?.code ?: "USD"
    val symbol = model?.currencySymbol ?: "$"

    // The decimal keyboard is only a hint. Pasted or hardware-typed text still passes through the
    // filter below.
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Decimal,
        imeAction = ImeAction.Done,
    )
    // With a null onDone, pressing Done invokes nothing here.
    val keyboardActions = KeyboardActions(
        onDone = { onDone?.invoke() },
    )

    OutlinedTextField(
        value = value,
        onValueChange = { newValue ->
            val sanitised = newValue.filter { ch -> ch.isDigit() || ch == '.' }
            val dotCount = sanitised.count { it == '.' }
            if (dotCount <= 1) {
                // The value is forwarded only when the filtered text has at most one '.', so
                // "12a.5" arrives as "12.5". Text like "1.2.3" is never forwarded, and the field
                // keeps showing the caller's previous value.
                onValueChange(sanitised)
            }
        },
        label = { Text(text = "Amount ($code)") },
        placeholder = { Text(text = "0.00") },
        prefix = { Text(text = symbol) },
        isError = errorRes != null,
        supportingText = if (errorRes != null) {
            { Text(text = stringResource(errorRes)) }
        } else {
            // Passing null leaves out the supporting-text slot entirely.
            null
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        modifier = modifier.fillMaxWidth(),
    )
}

// region Previews ---------------------------------------------------------

@Preview(name = "01 Empty (USD)", showBackground = true)
@Composable
private fun AmountInputFieldEmptyPreview() {
    RevCollTheme {
        AmountInputField(
            value = "",
            onValueChange = {},
            model = null,
        )
    }
}

@Preview(name = "02 Pre-filled (USD)", showBackground = true)
@Composable
private fun AmountInputFieldWithValuePreview() {
    RevCollTheme {
        AmountInputField(
            value = "3400.00",
            onValueChange = {},
            model = null,
        )
    }
}

@Preview(name = "03 ZWG currency", showBackground = true)
@Composable
private fun AmountInputFieldZWGPreview() {
    RevCollTheme {
        AmountInputField(
            value = "5000.00",
            onValueChange = {},
            model = null,
        )
    }
}

@Preview(name = "04 Error state", showBackground = true)
@Composable
private fun AmountInputFieldErrorPreview() {
    RevCollTheme {
        // The filter applies only to edits, so a caller-supplied value such as "oops" is displayed
        // unchanged.
        AmountInputField(
            value = "oops",
            onValueChange = {},
            model = null,
            errorRes = R.string.amount_error,
        )
    }
}

// endregion
