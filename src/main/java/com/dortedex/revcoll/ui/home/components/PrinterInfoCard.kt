/*
 * Renders a clickable card that summarizes printer state in one of three layouts: loading, error,
 * or normal details. The public composable picks a private content row from its flags, and loading
 * wins over error, which wins over the normal view. All three rows share one pattern: a leading
 * icon, a spacer, a weighted text column, and a trailing chevron or button. The card animates its
 * size, so switching rows resizes smoothly. The previews at the end render each state inside the
 * app theme.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Print
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.components.indicators.ProgressSize
import com.dortedex.revcoll.ui.components.indicators.RevCollLoadingIndicator
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

/**
 * A compact card that displays information about the configured printer.
 *
 * Supports three states:
 * - Normal: Shows printer name and address
 * - Loading: Shows a loading indicator
 * - Error: Shows an error message with a retry button
 *
 * @param printerName Display name of the configured printer (null if none configured).
 * @param printerAddress Address of the configured printer (null if none configured).
 * @param isConfigured Whether a printer has been configured.
 * @param isLoading Whether the card is in loading state.
 * @param errorMessage Error message to display (null if no error).
 * @param onClick Callback invoked when the card is clicked.
 * @param onRetry Callback invoked when the retry button is clicked during error state.
 * @param modifier Modifier for the card.
 */
@Composable
fun PrinterInfoCard(
    printerName: String?,
    printerAddress: String?,
    isConfigured: Boolean,
    isLoading: Boolean = false,
    errorMessage: String? = null,
    onClick: () -> Unit,
    onRetry: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // The card itself takes onClick, so taps anywhere outside the retry button fire onClick in
    // every state, including loading and error. animateContentSize animates the height change when
    // the chosen content row swaps.
    Card(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        // Branch order sets the precedence. With isLoading = true and errorMessage = "x", the
        // loading row is shown and the error stays hidden until isLoading becomes false.
        when {
            isLoading -> PrinterLoadingContent()
            // Any non-null message counts as an error, even an empty string. The null check also
            // smart-casts errorMessage to String for the error row.
            errorMessage != null -> PrinterErrorContent(
                errorMessage = errorMessage,
                onRetry = onRetry
            )
            else -> PrinterNormalContent(
                printerName = printerName,
                printerAddress = printerAddress,
                isConfigured = isConfigured
            )
        }
    }
}

/**
 * Normal content showing printer name and address.
 */
@Composable
private fun PrinterNormalContent(
    printerName: String?,
    printerAddress: String?,
    isConfigured: Boolean
) {
    // The same padded Row layout is repeated in all three content functions, so only the icon,
    // texts and trailing element differ between states.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(RevCollTokens.spacingMedium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Printer icon
        Icon(
            imageVector = Icons.Default.Print,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (isConfigured) {
                // The icon tint is the only visual cue for the configured state. It uses the
                // extended scheme's success color here and the neutral onSurfaceVariant color
                // otherwise.
                MaterialTheme.extendedColorScheme.success
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            }
        )

        // The spacer uses the same spacing token as the row padding, so the icon-to-text gap
        // matches the card's inner margin.
        Spacer(modifier = Modifier.width(RevCollTokens.spacingMedium))

        // Printer info
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The fallback depends only on printerName being null, not on isConfigured. A
            // configured printer with a null name therefore still shows the "no printer
            // configured" text.
            Text(
                text = printerName ?: stringResource(R.string.no_printer_configured),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface
            )

            // The address takes priority over the configure hint. The hint appears only when the
            // address is null and isConfigured is false. A configured printer with a null address
            // shows no second line at all.
            if (printerAddress != null) {
                Text(
                    text = printerAddress,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            } else if (!isConfigured) {
                // This line prompts the user to tap the card, whose onClick is the only action
                // this row offers.
                Text(
                    text = stringResource(R.string.tap_to_configure),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        // Chevron indicator
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * Loading content shown while fetching printer info.
 */
@Composable
private fun PrinterLoadingContent() {
    // The loading row has the same padding and column structure as the normal row. Only the inner
    // content changes when loading finishes.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(RevCollTokens.spacingMedium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Loading indicator
        RevCollLoadingIndicator(
            modifier = Modifier.size(ProgressSize.small),
            color = MaterialTheme.colorScheme.primary
        )

        // This is the same spacer as in the other rows, keeping the text column aligned across
        // states.
        Spacer(modifier = Modifier.width(RevCollTokens.spacingMedium))

        // Loading text
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A generic "printer" title is shown because no name is passed to this row. A
            // translucent placeholder bar at half the column width sits below it in place of the
            // address.
            Text(
                text = stringResource(R.string.printer),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface
            )

            // Placeholder bar for loading state
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .height(12.dp)
                    .background(
                        color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f),
                        shape = RoundedCornerShape(RevCollTokens.cornerSmall)
                    )
            )
        }
    }
}

/**
 * Error content shown when printer info fails to load.
 */
@Composable
private fun PrinterErrorContent(
    errorMessage: String,
    onRetry: () -> Unit
) {
    // The error row replaces the chevron with a retry button, so this state offers a separate
    // action besides the card click.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(RevCollTokens.spacingMedium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Error icon
        Icon(
            imageVector = Icons.Default.Error,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.error
        )

        Spacer(modifier = Modifier.width(RevCollTokens.spacingMedium))

        // Error info
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is the same generic label as in the loading row, so only the second line
            // and the icon signal the failure.
            Text(
                text = stringResource(R.string.printer),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface
            )

            // The message is shown exactly as passed in, with no length limit, in the error color.
            Text(
                text = errorMessage,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.error
            )
        }

        // Retry button
        TextButton(onClick = onRetry) {
            // The button is measured outside the weighted column, so the column shrinks to leave
            // room for it. A tap on the button runs onRetry instead of the card's onClick.
            Text(
                text = stringResource(R.string.retry)
            )
        }
    }
}

// ============================================================================
// Previews
// ============================================================================

@Preview(showBackground = true)
@Composable
private fun PrinterInfoCardConfiguredPreview() {
    // Every preview wraps the card in RevCollTheme so that colorScheme, extendedColorScheme and
    // typography resolve to the app's values.
    RevCollTheme {
        // The configured case shows the name, the address and the success-tinted icon. onRetry
        // falls back to its empty default.
        PrinterInfoCard(
            printerName = "Print Server",
            printerAddress = "192.168.1.100",
            isConfigured = true,
            isLoading = false,
            errorMessage = null,
            onClick = {}
        )
    }
}

/**
 * This preview covers the unconfigured state with no loading and no error.
 */
@Preview(showBackground = true)
@Composable
private fun PrinterInfoCardNotConfiguredPreview() {
    RevCollTheme {
        // With null name and address and isConfigured = false, the card shows the fallback title
        // plus the tap-to-configure hint.
        PrinterInfoCard(
            printerName = null,
            printerAddress = null,
            isConfigured = false,
            isLoading = false,
            errorMessage = null,
            onClick = {}
        )
    }
}

/**
 * This preview covers the loading branch.
 */
@Preview(showBackground = true)
@Composable
private fun PrinterInfoCardLoadingPreview() {
    RevCollTheme {
        // Because isLoading is true, the name, address and isConfigured values are ignored and the
        // loading row is drawn.
        PrinterInfoCard(
            printerName = null,
            printerAddress = null,
            isConfigured = false,
            isLoading = true,
            errorMessage = null,
            onClick = {}
        )
    }
}

/**
 * This preview covers the error branch.
 */
@Preview(showBackground = true)
@Composable
private fun PrinterInfoCardErrorPreview() {
    RevCollTheme {
        // This is the only preview that passes onRetry. The error row appears because isLoading is
        // false and errorMessage is non-null.
        PrinterInfoCard(
            printerName = null,
            printerAddress = null,
            isConfigured = false,
            isLoading = false,
            errorMessage = "Failed to load printer info",
            onClick = {},
            onRetry = {}
        )
    }
}
