/*
 * Renders a titled column that shows either a loading indicator or two statistic cards side by
 * side: a raw transaction count and an average sale formatted as whole US dollars. The caller owns
 * all state, and this composable only reads the three values it receives. The private previews
 * render it inside the app theme at 360 by 300 dp for the normal, loading, zero and large-number
 * cases.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.components.cards.StatisticCard
import com.dortedex.revcoll.ui.components.indicators.RevCollFullScreenLoading
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme
import java.text.NumberFormat
import java.util.Locale

/**
 * A dashboard widget that displays key performance metrics in a row.
 *
 * This component shows transaction statistics including the number of transactions
 * and average sale amount using statistic cards with appropriate icons and colors.
 *
 * @param transactionCount The number of transactions today
 * @param averageSale The average sale amount in dollars
 * @param isLoading Whether to show loading state
 * @param modifier Modifier for the component
 */
@Composable
fun DashboardMetrics(
    transactionCount: Int,
    averageSale: Double,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        // Section title
        Text(
            text = "Today's Metrics",
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.padding(bottom = RevCollTokens.spacingSmall),
        )

        // Metrics content
        if (isLoading) {
            // While loading, the card row is not composed at all, so the passed count and average
            // are ignored and placeholder zeros never reach the screen.
            RevCollFullScreenLoading(
                message = "Loading metrics...",
                modifier = Modifier.padding(vertical = RevCollTokens.spacingLarge),
            )
        } else {
            // Format average sale as currency
            val currencyFormat = NumberFormat.getCurrencyInstance(Locale.US).apply {
                // Zero fraction digits makes the formatter round to whole dollars using
                // NumberFormat's default half-even rounding, so 1650.00 shows as $1,650 and
                // 15750.50 as $15,750.
                maximumFractionDigits = 0
            }
            // The formatter is built again on each recomposition of this branch, and Locale.US
            // fixes the dollar sign and comma grouping whatever the device locale is.
            val formattedAverageSale = currencyFormat.format(averageSale)

            // Two statistic cards side by side
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            ) {
                // Transaction Count Card
                StatisticCard(
                    value = transactionCount.toString(),
                    label = "Transactions",
                    icon = Icons.Default.Receipt,
                    iconTint = MaterialTheme.extendedColorScheme.info,
                    iconBackgroundColor = MaterialTheme.extendedColorScheme.infoContainer,
                )

                // Average Sale Card
                StatisticCard(
                    value = formattedAverageSale,
                    label = "Avg. Sale",
                    icon = Icons.AutoMirrored.Filled.TrendingUp,
                    iconTint = MaterialTheme.extendedColorScheme.success,
                    iconBackgroundColor = MaterialTheme.extendedColorScheme.successContainer,
                )
            }
        }
    }
}

@Preview(
    name = "Dashboard Metrics",
    showBackground = true,
    widthDp = 360,
    heightDp = 300,
)
@Composable
private fun DashboardMetricsPreview() {
    RevCollTheme {
        // These values exercise the normal path, showing 40 transactions and an average of $1,650.
        DashboardMetrics(
            transactionCount = 40,
            averageSale = 1650.00,
            isLoading = false,
        )
    }
}

@Preview(
    name = "Dashboard Metrics - Loading",
    showBackground = true,
    widthDp = 360,
    heightDp = 300,
)
@Composable
private fun DashboardMetricsLoadingPreview() {
    RevCollTheme {
        // The zeros here are never shown, because the loading branch skips both cards.
        DashboardMetrics(
            transactionCount = 0,
            averageSale = 0.0,
            isLoading = true,
        )
    }
}

@Preview(
    name = "Dashboard Metrics - Zero Values",
    showBackground = true,
    widthDp = 360,
    heightDp = 300,
)
@Composable
private fun DashboardMetricsZeroPreview() {
    RevCollTheme {
        // These values exercise the non-loading path with empty data, showing a count of 0 and an
        // average of $0.
        DashboardMetrics(
            transactionCount = 0,
            averageSale = 0.0,
            isLoading = false,
        )
    }
}

@Preview(
    name = "Dashboard Metrics - Large Numbers",
    showBackground = true,
    widthDp = 360,
    heightDp = 300,
)
@Composable
private fun DashboardMetricsLargeNumbersPreview() {
    RevCollTheme {
        // The count goes through toString, so 9999 appears without a grouping comma, while the
        // average is grouped and rounded half-even to $15,750.
        DashboardMetrics(
            transactionCount = 9999,
            averageSale = 15750.50,
            isLoading = false,
        )
    }
}
