/*
 * Builds an amount entry widget that shows a formatted amount above a keypad of digit, clear and
 * backspace buttons. The amount is a Long count of cents: a digit press shifts it one decimal
 * place left and appends the digit, backspace drops the last digit, and clear resets it to zero.
 * AmountInputPad holds no state and reports each new value through onAmountChanged, so the caller
 * must pass the updated value back in. AmountInputPadStateful supplies that loop with remembered
 * local state. Top-level helpers convert between cents and decimal strings, and previews render
 * the layouts, compact mode and dark theme.
 */
package com.dortedex.revcoll.ui.components.calculator

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * AmountInputPad - Industrial Org Amount Input
 */
@Composable
fun AmountInputPad(
    amountCents: Long,
    currencySymbol: String,
    onAmountChanged: (Long) -> Unit,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
    layout: KeypadLayout = KeypadLayout.TRADITIONAL,
    maxAmount: Long = 99_999_999L
) {
    Column(
        modifier = modifier
            .widthIn(max = 400.dp)
            .padding(horizontal = RevCollTokens.spacingSmall),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AmountDisplay(amountCents = amountCents, currencySymbol = currencySymbol)
        Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

        // Every key computes its result from the amountCents of the current composition. For
        // example, 1234 (12.34) followed by 5 gives 12345 (123.45). A digit whose result would
        // exceed maxAmount is dropped without calling onAmountChanged. The default 99_999_999 caps
        // entry at 999,999.99 and keeps the multiply by ten far from Long overflow. Backspace uses
        // integer division, so 12345 becomes 1234, and 0 stays 0.
        AmountKeypad(
            onDigit = { digit ->
                val newAmount = (amountCents * 10L) + digit.toLong()
                if (newAmount <= maxAmount) onAmountChanged(newAmount)
            },
            onClear = { onAmountChanged(0L) },
            onBackspace = { onAmountChanged(amountCents / 10L) },
            compact = compact,
            layout = layout
        )
    }
}

/**
 * Stateful AmountInputPad that keeps the amount in local state
 */
@Composable
fun AmountInputPadStateful(
    amountCents: Long = 0L,
    currencySymbol: String = "$",
    onAmountChanged: (Long) -> Unit = {},
    modifier: Modifier = Modifier,
    compact: Boolean = false,
    layout: KeypadLayout = KeypadLayout.TRADITIONAL
) {
    // A remember without keys reads amountCents only on first composition. Later changes to that
    // parameter from the caller are ignored, and only key presses change internalAmount.
    var internalAmount by remember { mutableLongStateOf(amountCents) }

    // maxAmount is not forwarded, so the stateful variant always uses AmountInputPad's default
    // cap.
    AmountInputPad(
        amountCents = internalAmount,
        currencySymbol = currencySymbol,
        onAmountChanged = { newCents ->
            internalAmount = newCents
            onAmountChanged(newCents)
        },
        modifier = modifier,
        compact = compact,
        layout = layout
    )
}

@Composable
private fun AmountDisplay(
    amountCents: Long,
    currencySymbol: String,
    modifier: Modifier = Modifier
) {
    // The formatting runs again on each recomposition with a new amount. Input from the keypad is
    // never negative, so the split into whole and cent parts stays simple.
    val displayText = formatCentsToDisplay(amountCents, currencySymbol)

    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceContainerHighest,
        tonalElevation = 0.dp
    ) {
        // A single line with an ellipsis keeps very long amounts from wrapping, which would resize
        // the display above the keypad.
        Text(
            text = displayText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = RevCollTokens.spacingMedium,
                    vertical = RevCollTokens.spacingLarge
                ),
            style = MaterialTheme.typography.displaySmall,
            fontWeight = FontWeight.Medium,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.End,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
private fun AmountKeypad(
    onDigit: (Int) -> Unit,
    onClear: () -> Unit,
    onBackspace: () -> Unit,
    compact: Boolean,
    layout: KeypadLayout,
    modifier: Modifier = Modifier
) {
    val spacing = if (compact) RevCollTokens.spacingXS else RevCollTokens.spacingSmall

    // The `when` has no else branch, so a new KeypadLayout value fails to compile until it gets a
    // row order here. Zero is not in these rows because the bottom row places it between clear and
    // backspace.
    val rows: List<List<Int>> = when (layout) {
        KeypadLayout.TRADITIONAL -> listOf(listOf(7, 8, 9), listOf(4, 5, 6), listOf(1, 2, 3))
        KeypadLayout.PHONE       -> listOf(listOf(1, 2, 3), listOf(4, 5, 6), listOf(7, 8, 9))
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.Start
    ) {
        rows.forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(spacing),
                verticalAlignment = Alignment.Top
            ) {
                // Weight 1f divides each row into three equal columns.
                row.forEach { digit ->
                    AmountDigitButton(
                        text = digit.toString(),
                        onClick = { onDigit(digit) },
                        modifier = Modifier.weight(1f),
                        compact = compact
                    )
                }
            }
        }

        // The bottom row uses the same weights and spacing as the digit rows, so C, 0 and ⌫ line
        // up under the three columns above.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Top
        ) {
            AmountFunctionButton("C", onClear, Modifier.weight(1f), compact)
            AmountDigitButton("0", { onDigit(0) }, Modifier.weight(1f), compact)
            AmountFunctionButton("⌫", onBackspace, Modifier.weight(1f), compact)
        }
    }
}

@Composable
private fun AmountDigitButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    compact: Boolean = false
) {
    // Digit keys use the tonal surface colours, and function keys use the secondary container
    // colours. Both share the 52/64 dp height, so every row has the same height.
    FilledTonalButton(
        onClick = onClick,
        modifier = modifier.height(if (compact) 52.dp else 64.dp),
        shape = CircleShape,
        colors = ButtonDefaults.filledTonalButtonColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
            contentColor = MaterialTheme.colorScheme.onSurface
        )
    ) {
        Text(
            text = text,
            style = if (compact) MaterialTheme.typography.titleLarge else MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
private fun AmountFunctionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    compact: Boolean = false
) {
    Button(
        onClick = onClick,
        modifier = modifier.height(if (compact) 52.dp else 64.dp),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer,
            contentColor = MaterialTheme.colorScheme.onSecondaryContainer
        )
    ) {
        Text(
            text = text,
            style = if (compact) MaterialTheme.typography.titleLarge else MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Whole units and cents come from integer division and remainder, so 123456 becomes 1234 and 56.
 * The format then gives "$1,234.56". The symbol is prepended with no space, as in
 * "ZWG12,345,678.90". The grouping separator follows the default locale of String.format.
 */
private fun formatCentsToDisplay(cents: Long, currencySymbol: String): String {
    val dollars = cents / 100L
    val centsPart = cents % 100L
    // Thousands separators for large amounts
    return currencySymbol + "%,d.%02d".format(dollars, centsPart)
}

/**
 * There is no grouping separator, so 123456 gives "1234.56". A string like this parses back to the
 * same cents with decimalStringToCents.
 */
fun centsToDecimalString(cents: Long): String {
    val dollars = cents / 100L
    val centsPart = cents % 100L
    return "%d.%02d".format(dollars, centsPart)
}

/**
 * Commas are stripped first, and the rest is split on the dot. The fraction is padded or cut to
 * two digits, so "12.5" gives 1250 and "12.345" gives 1234, cut rather than rounded. A whole part
 * that does not parse, as in ".75", counts as 0 while the cents are kept, giving 75. Blank input,
 * and any exception inside the try, give 0.
 */
fun decimalStringToCents(decimal: String): Long {
    if (decimal.isBlank()) return 0L
    return try {
        val cleanDecimal = decimal.replace(",", "")
        val parts = cleanDecimal.split(".")
        val dollars = parts.getOrNull(0)?.toLongOrNull() ?: 0L
        val cents = parts.getOrNull(1)?.padEnd(2, '0')?.take(2)?.toLongOrNull() ?: 0L
        dollars * 100L + cents
    } catch (_: Exception) {
        0L
    }
}

/**
 * Each preview wraps the stateful variant, so key presses update the display in interactive
 * preview.
 */
@Preview(name = "Traditional 3x4 Layout", showBackground = true, widthDp = 380, heightDp = 600)
@Composable
private fun AmountInputPadTraditionalPreview() {
    RevCollTheme {
        AmountInputPadStateful(
            amountCents = 12345L,
            currencySymbol = "$",
            layout = KeypadLayout.TRADITIONAL
        )
    }
}

@Preview(name = "Phone Standard Layout", showBackground = true, widthDp = 380, heightDp = 600)
@Composable
private fun AmountInputPadPhonePreview() {
    RevCollTheme {
        AmountInputPadStateful(
            amountCents = 12345L,
            currencySymbol = "$",
            layout = KeypadLayout.PHONE
        )
    }
}

@Preview(name = "Compact Industrial Mode", showBackground = true, widthDp = 360, heightDp = 480)
@Composable
private fun AmountInputPadCompactPreview() {
    RevCollTheme {
        AmountInputPadStateful(
            amountCents = 999999L,
            currencySymbol = "$",
            compact = true,
            layout = KeypadLayout.TRADITIONAL
        )
    }
}

/**
 * The starting 1234567890 is above the default cap. It displays in full, but every digit press is
 * rejected until backspace brings the amount to 9,999,999 or below.
 */
@Preview(name = "Large Amount (ZWG Format)", showBackground = true, widthDp = 380, heightDp = 600)
@Composable
private fun AmountInputPadZwgPreview() {
    RevCollTheme {
        AmountInputPadStateful(
            amountCents = 1234567890L,
            currencySymbol = "ZWG",
            layout = KeypadLayout.TRADITIONAL
        )
    }
}

@Preview(
    name = "Dark Mode",
    showBackground = true,
    widthDp = 380,
    heightDp = 600,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun AmountInputPadDarkPreview() {
    // darkTheme is passed to the theme as well as set through uiMode, so the dark colour scheme is
    // used in this preview.
    RevCollTheme(darkTheme = true) {
        AmountInputPadStateful(
            amountCents = 4500L,
            currencySymbol = "$",
            layout = KeypadLayout.PHONE
        )
    }
}
