/*
 * Draws a full-width date band that heads a run of transaction rows, and has three design-time
 * previews of it. The composable puts the caller's label in a Box, taking its colors and type from
 * MaterialTheme and its padding from RevCollTokens, so it follows whatever theme encloses it.
 */
package com.dortedex.revcoll.ui.history.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Date separator that introduces a group of transactions — e.g. "TODAY",
 * "YESTERDAY", or a concrete date like "MAY 18".
 *
 * Renders the label in semi-bold `labelLarge` on a full-width
 * surface-variant background.
 */
@Composable
fun TransactionGroupHeader(
    dateLabel: String,
    modifier: Modifier = Modifier,
) {
    // The background comes before the padding, so the color also fills the padded area. The
    // caller's modifier is applied first, so it sits outside the band.
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .padding(
                    horizontal = RevCollTokens.spacingMedium,
                    vertical = RevCollTokens.spacingSmall,
                ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The explicit fontWeight overrides the weight in labelLarge. The onSurfaceVariant text is
        // the content color paired with the surfaceVariant background.
        Text(
            text = dateLabel,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

@Preview(name = "TransactionGroupHeader — TODAY", showBackground = true)
@Composable
private fun TransactionGroupHeaderTodayPreview() {
    // RevCollTheme wraps each preview, so the MaterialTheme lookups use the app theme.
    RevCollTheme {
        TransactionGroupHeader(dateLabel = "TODAY")
    }
}

@Preview(name = "TransactionGroupHeader — YESTERDAY", showBackground = true)
@Composable
private fun TransactionGroupHeaderYesterdayPreview() {
    RevCollTheme {
        TransactionGroupHeader(dateLabel = "YESTERDAY")
    }
}

/**
 * The header shows the label exactly as given, with no formatting or uppercasing, so callers pass
 * the final text.
 */
@Preview(name = "TransactionGroupHeader — date", showBackground = true)
@Composable
private fun TransactionGroupHeaderDatePreview() {
    RevCollTheme {
        TransactionGroupHeader(dateLabel = "MAY 18")
    }
}
