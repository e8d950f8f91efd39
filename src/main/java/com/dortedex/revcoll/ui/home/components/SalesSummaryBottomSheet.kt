/*
 * Renders a modal bottom sheet that summarises sales: a title, then a tinted card holding three
 * label/value rows for total sales, transaction count and average transaction, plus a centred
 * notice when the count is zero. The caller supplies all three figures already computed. Only the
 * two currency amounts are formatted here, through NumberFormatter.formatSmartCurrency with the
 * given symbol. SummarySection draws the card frame and caption and then hosts whatever rows it is
 * given, while SummaryRow lays out one label against one value. The two previews rebuild the
 * sheet's body without the sheet itself, using fixed strings, so the layout can be viewed in light
 * and dark themes.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.utils.formatting.NumberFormatter

/**
 * The average is taken as given and never derived from totalSales and transactionCount, so a
 * caller can pass figures that disagree. The sheet state defaults to one remembered at this call
 * site, and callers that want to animate hiding before removal pass their own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SalesSummaryBottomSheet(
    totalSales: Double,
    transactionCount: Int,
    averageTransaction: Double,
    currencySymbol: String = "$",
    onDismiss: () -> Unit,
    state: SheetState = rememberModalBottomSheetState()
) {
    // Dismiss requests, such as a swipe down or a tap on the scrim, are only forwarded to
    // onDismiss. The caller must stop composing this sheet, or the sheet will show again on the
    // next recomposition.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = state,
        containerColor = MaterialTheme.colorScheme.surface
    ) {
        // The vertical scroll keeps the lower rows and the empty notice reachable when the sheet
        // is taller than the space it has. The bottom padding is applied before the scroll, so it
        // stays outside the scrolling content.
        Column(
            modifier =
                Modifier.fillMaxWidth().padding(bottom = RevCollTokens.spacingLarge).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.report_sales_summary),
                modifier =
                    Modifier.padding(horizontal = RevCollTokens.spacingMedium, vertical = RevCollTokens.spacingSmall),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge
            )

            Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

            SummarySection(
                title = stringResource(R.string.sales_summary_overview),
                modifier =
                    Modifier.padding(horizontal = RevCollTokens.spacingMedium)
            ) {
                // Only the total is emphasized, so it is the one value drawn in the primary color,
                // bold, at title size.
                SummaryRow(
                    label = stringResource(R.string.sales_summary_total_sales),
                    value =
                        NumberFormatter.formatSmartCurrency(totalSales, currencySymbol),
                    emphasized = true
                )
                // The count is shown as a raw integer with no grouping or locale formatting, so
                // 1500 appears as "1500".
                SummaryRow(
                    label = stringResource(R.string.sales_summary_transactions),
                    value = transactionCount.toString()
                )
                // This shows whatever average was passed in. For example, the preview pairs a
                // total of $152.60 and 3 transactions with $50.87, and that consistency depends
                // entirely on the caller.
                SummaryRow(
                    label = stringResource(R.string.sales_summary_average),
                    value =
                        NumberFormatter.formatSmartCurrency(averageTransaction, currencySymbol)
                )
            }

            Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

            // The notice appears only when the count is exactly 0, and the rows above still show,
            // as zero amounts. A negative count shows no notice.
            if (transactionCount == 0) {
                Text(
                    text = stringResource(R.string.sales_summary_no_transactions),
                    modifier = Modifier.fillMaxWidth().padding(RevCollTokens.spacingLarge),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Draws the rounded card shared by the sheet and the previews. The caller's modifier is applied
 * before fillMaxWidth, so horizontal padding passed in insets the card rather than its contents.
 */
@Composable
private fun SummarySection(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceContainerLow
    ) {
        Column(modifier =
                   Modifier.padding(RevCollTokens.spacingMedium), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = title,
                modifier =
                    Modifier.padding(bottom = RevCollTokens.spacingSmall),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall
            )
            HorizontalDivider(
                modifier = Modifier.padding(bottom = RevCollTokens.spacingSmall),
                color = MaterialTheme.colorScheme.outlineVariant
            )
            // The slot is invoked inside this Column, so the rows a caller emits stack vertically
            // below the caption and the divider.
            content()
        }
    }
}

/**
 * Arrangement.SpaceBetween pins the label to the start and the value to the end of the full-width
 * row. The emphasized flag switches color, weight and text style together, so the three never
 * disagree.
 */
@Composable
internal fun SummaryRow(label: String, value: String, emphasized: Boolean = false, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth().padding(vertical = RevCollTokens.spacingXS),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            text = value,
            color = if (emphasized) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
            fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal,
            style =
                if (emphasized) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Repeats the sheet's body without ModalBottomSheet, which a static preview would not show. It
 * passes preformatted strings instead of calling NumberFormatter, so changes to the real layout
 * must be copied here by hand.
 */
@PreviewLightDark
@Composable
internal fun SalesSummaryContentPreview() {
    RevCollTheme {
        Surface {
            Column(modifier = Modifier.padding(RevCollTokens.spacingMedium)) {
                Text(
                    text = stringResource(id = R.string.report_sales_summary),
                    style = MaterialTheme.typography.titleLarge
                )
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                SummarySection(
                    title = stringResource(id = R.string.sales_summary_overview)
                ) {
                    SummaryRow(
                        label = stringResource(id = R.string.sales_summary_total_sales),
                        value = "$152.60",
                        emphasized = true
                    )
                    SummaryRow(
                        label = stringResource(id = R.string.sales_summary_transactions),
                        value = "3"
                    )
                    SummaryRow(
                        label = stringResource(id = R.string.sales_summary_average),
                        value = "$50.87"
                    )
                }
            }
        }
    }
}

/**
 * Shows the state when transactionCount is zero, with zero values in every row and the notice
 * below the card.
 */
@PreviewLightDark
@Composable
internal fun SalesSummaryEmptyPreview() {
    RevCollTheme {
        Surface {
            Column(modifier = Modifier.padding(RevCollTokens.spacingMedium)) {
                Text(
                    text = stringResource(id = R.string.report_sales_summary),
                    style = MaterialTheme.typography.titleLarge
                )
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                SummarySection(
                    title = stringResource(id = R.string.sales_summary_overview)
                ) {
                    SummaryRow(
                        label = stringResource(id = R.string.sales_summary_total_sales),
                        value = "$0.00",
                        emphasized = true
                    )
                    SummaryRow(
                        label = stringResource(id = R.string.sales_summary_transactions),
                        value = "0"
                    )
                    SummaryRow(
                        label = stringResource(id = R.string.sales_summary_average),
                        value = "$0.00"
                    )
                }
                // Duplicates the notice from the zero-count branch, with the same padding, color,
                // alignment and style. The two must be kept matching, or this preview will no
                // longer reflect the sheet.
                Text(
                    text = stringResource(id = R.string.sales_summary_no_transactions),
                    modifier = Modifier.fillMaxWidth().padding(RevCollTokens.spacingLarge),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
