/*
 * Draws a calculator screen with Jetpack Compose: a display area on top and a five-row,
 * four-column keypad below it. CalculatorContent reads state.expression and state.display for the
 * display and hands method references on that same CalculatorState to the keypad, so every key
 * press calls into the state and the display draws its two strings from it. The keypad uses four
 * private button styles that differ only in Material button kind and colour roles. A single
 * compact flag passes down from CalculatorContent to set the keypad spacing, the button height and
 * the label text style.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * The caller owns the CalculatorState, and this composable only reads from it and forwards calls
 * to it. Pass compact = true where vertical room is short: the keypad's gaps, button heights and
 * label styles shrink, but the display does not change.
 */
@Composable
fun CalculatorContent(
    state: CalculatorState,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
) {
    // widthIn(max = 400.dp) caps the width but leaves the minimum free, so on a wide window the
    // calculator stays at 400dp and is centred by the parent's alignment rather than stretched.
    // Padding is applied after the cap, so it eats into those 400dp.
    Column(
        modifier = modifier
            .widthIn(max = 400.dp)
            .padding(RevCollTokens.spacingMedium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CalculatorDisplay(
            expression = state.expression,
            display = state.display,
        )

        // This gap between display and keypad uses spacingMedium whatever compact is set to. Only
        // the keypad's internal gaps shrink in compact mode.
        Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

        // Bound references such as state::onDigit point at this state object. Keys therefore act
        // on the same instance that supplied expression and display above, and nothing else in
        // this file holds a copy of that state.
        CalculatorKeypad(
            onDigit = state::onDigit,
            onOperation = state::onOperation,
            onDecimal = state::onDecimal,
            onEquals = state::onEquals,
            onClear = state::clear,
            onBackspace = state::onBackspace,
            onToggleSign = state::onToggleSign,
            compact = compact,
        )
    }
}

/**
 * Both strings are shown exactly as given, with no formatting here. Any rounding or digit grouping
 * has to happen before they reach this composable.
 */
@Composable
private fun CalculatorDisplay(
    expression: String,
    display: String,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceContainerHighest,
    ) {
        // Alignment.End right-aligns both lines, as on a pocket calculator. The small expression
        // line, which has no fillMaxWidth, relies on this to sit flush right.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            horizontalAlignment = Alignment.End,
        ) {
            // With maxLines = 1 and Ellipsis, a long expression is cut at its end with "…". The
            // text is not shrunk to fit, so the newest part of a long entry can be hidden.
            Text(
                text = expression,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            Spacer(modifier = Modifier.height(RevCollTokens.spacingXS))

            // This line fills the width and uses TextAlign.End, so it stays right-aligned within
            // its own bounds. A value too wide for one line is also cut with an ellipsis rather
            // than scaled down.
            Text(
                text = display,
                style = MaterialTheme.typography.headlineLarge,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.End,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.fillMaxWidth(),
                fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
            )
        }
    }
}

/**
 * Every key is wired to exactly one callback. The three operator rows and the percent key reuse
 * onOperation with a different CalculatorOperation constant, so adding an operation only needs a
 * new enum value and a new button here.
 */
@Composable
private fun CalculatorKeypad(
    onDigit: (String) -> Unit,
    onOperation: (CalculatorOperation) -> Unit,
    onDecimal: () -> Unit,
    onEquals: () -> Unit,
    onClear: () -> Unit,
    onBackspace: () -> Unit,
    onToggleSign: () -> Unit,
    compact: Boolean,
    modifier: Modifier = Modifier,
) {
    // The same spacing value is used between rows and between the buttons of a row, so the gaps
    // stay uniform in both directions.
    val spacing = if (compact) RevCollTokens.spacingXS else RevCollTokens.spacingSmall

    // Each row gives its four buttons weight(1f), so they split the row equally after the gaps.
    // For example, a 320dp row with 8dp spacing leaves (320 − 3 × 8) / 4 = 74dp per button.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // Row 1: C ± % ÷
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Top,
        ) {
            FunctionButton(
                text = "C",
                onClick = onClear,
                modifier = Modifier.weight(1f),
                compact = compact,
            )
            FunctionButton(
                text = "±",
                onClick = onToggleSign,
                modifier = Modifier.weight(1f),
                compact = compact,
            )
            // Percent goes through onOperation like the arithmetic keys rather than through a
            // separate callback. How it combines with the current value is decided by
            // CalculatorState, not here.
            FunctionButton(
                text = "%",
                onClick = { onOperation(CalculatorOperation.PERCENT) },
                modifier = Modifier.weight(1f),
                compact = compact,
            )
            // The labels ÷, ×, − and + are display glyphs only. The state receives the enum
            // constant, never the symbol.
            OperationButton(
                text = "÷",
                onClick = { onOperation(CalculatorOperation.DIVIDE) },
                modifier = Modifier.weight(1f),
                compact = compact,
            )
        }

        // Row 2: 7 8 9 ×
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Top,
        ) {
            DigitButton(
                text = "7",
                onDigit = onDigit,
                modifier = Modifier.weight(1f),
                compact = compact,
            )
            DigitButton(
                text = "8",
                onDigit = onDigit,
                modifier = Modifier.weight(1f),
                compact = compact,
            )
            DigitButton(
                text = "9",
                onDigit = onDigit,
                modifier = Modifier.weight(1f),
                compact = compact,
            )
            OperationButton(
                text = "×",
                onClick = { onOperation(CalculatorOperation.MULTIPLY) },
                modifier = Modifier.weight(1f),
                compact = compact,
            )
        }

        // Row 3: 4 5 6 −
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Top,
        ) {
            DigitButton(
                text = "4",
                onDigit = onDigit,
                modifier = Modifier.weight(1f),
                compact = compact,
            )
            DigitButton(
                text = "5",
                onDigit = onDigit,
                modifier = Modifier.weight(1f),
                compact = compact,
            )
            DigitButton(
                text = "6",
                onDigit = onDigit,
                modifier = Modifier.weight(1f),
                compact = compact,
            )
            OperationButton(
                text = "−",
                onClick = { onOperation(CalculatorOperation.SUBTRACT) },
                modifier = Modifier.weight(1f),
                compact = compact,
            )
        }

        // Row 4: 1 2 3 +
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Top,
        ) {
            DigitButton(
                text = "1",
                onDigit = onDigit,
                modifier = Modifier.weight(1f),
                compact = compact,
            )
            DigitButton(
                text = "2",
                onDigit = onDigit,
                modifier = Modifier.weight(1f),
                compact = compact,
            )
            DigitButton(
                text = "3",
                onDigit = onDigit,
                modifier = Modifier.weight(1f),
                compact = compact,
            )
            OperationButton(
                text = "+",
                onClick = { onOperation(CalculatorOperation.ADD) },
                modifier = Modifier.weight(1f),
                compact = compact,
            )
        }

        // Row 5: ⌫ 0 . =
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Top,
        ) {
            // Backspace sits in the function style but in the bottom row, which keeps the column
            // under ± free for digits.
            FunctionButton(
                text = "⌫",
                onClick = onBackspace,
                modifier = Modifier.weight(1f),
                compact = compact,
            )
            DigitButton(
                text = "0",
                onDigit = onDigit,
                modifier = Modifier.weight(1f),
                compact = compact,
            )
            // This key uses the digit style, but its lambda discards the "." string that
            // DigitButton would pass and calls onDecimal instead. As a result, the state's onDigit
            // only ever receives "0" to "9".
            DigitButton(
                text = ".",
                onDigit = { onDecimal() },
                modifier = Modifier.weight(1f),
                compact = compact,
            )
            // EqualsButton has no text parameter. Its "=" label is fixed inside it.
            EqualsButton(
                onClick = onEquals,
                modifier = Modifier.weight(1f),
                compact = compact,
            )
        }
    }
}

/**
 * The button's label doubles as the value sent to onDigit. For example, the "7" key calls
 * onDigit("7"), so changing a label also changes the input.
 */
@Composable
private fun DigitButton(
    text: String,
    onDigit: (String) -> Unit,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
) {
    // The 48dp/56dp height is the same expression in all four button types. Keeping them equal
    // keeps the grid rows even, and a change must be made in every one of them.
    FilledTonalButton(
        onClick = { onDigit(text) },
        modifier = modifier
            .height(if (compact) 48.dp else 56.dp),
        shape = CircleShape,
        colors = ButtonDefaults.filledTonalButtonColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
            contentColor = MaterialTheme.colorScheme.onSurface,
        ),
    ) {
        Text(
            text = text,
            style = if (compact) MaterialTheme.typography.titleMedium else MaterialTheme.typography.titleLarge,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
        )
    }
}

/**
 * Used for ÷, ×, − and +. It is a filled Button on primaryContainer, which sets it apart from
 * digits and function keys.
 */
@Composable
private fun OperationButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .height(if (compact) 48.dp else 56.dp),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer,
            contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
        ),
    ) {
        Text(
            text = text,
            style = if (compact) MaterialTheme.typography.titleMedium else MaterialTheme.typography.titleLarge,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
        )
    }
}

/**
 * Used for C, ± and ⌫. It shares FilledTonalButton with DigitButton but uses the
 * secondaryContainer colours, and it takes a plain onClick because it has no value to pass.
 */
@Composable
private fun FunctionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
) {
    FilledTonalButton(
        onClick = onClick,
        modifier = modifier
            .height(if (compact) 48.dp else 56.dp),
        shape = CircleShape,
        colors = ButtonDefaults.filledTonalButtonColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer,
            contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
        ),
    ) {
        Text(
            text = text,
            style = if (compact) MaterialTheme.typography.titleMedium else MaterialTheme.typography.titleLarge,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
        )
    }
}

/**
 * The only key on the full primary colour, so the equals key is the strongest-coloured button on
 * the pad.
 */
@Composable
private fun EqualsButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .height(if (compact) 48.dp else 56.dp),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
        ),
    ) {
        Text(
            text = "=",
            style = if (compact) MaterialTheme.typography.titleMedium else MaterialTheme.typography.titleLarge,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun CalculatorContentPreview() {
    // The previews cover the default and compact layouts, and a dark theme.
    RevCollTheme {
        CalculatorContent(
            state = CalculatorState(),
        )
    }
}

/**
 * Same fresh state as the default preview, with compact = true to show the reduced spacing, 48dp
 * buttons and titleMedium labels.
 */
@Preview(showBackground = true)
@Composable
private fun CalculatorContentCompactPreview() {
    RevCollTheme {
        CalculatorContent(
            state = CalculatorState(),
            compact = true,
        )
    }
}

/**
 * uiMode only marks the preview configuration as night. The explicit darkTheme = true passed to
 * RevCollTheme below is what selects the dark colours here.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun CalculatorContentDarkPreview() {
    RevCollTheme(darkTheme = true) {
        CalculatorContent(
            state = CalculatorState(),
        )
    }
}
