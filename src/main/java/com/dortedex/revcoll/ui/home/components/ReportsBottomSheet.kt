/*
 * Shows a modal bottom sheet with three report actions: print shift report, reprint last receipt
 * and sales summary. ReportsBottomSheet builds the title and the rows, and ReportOptionItem draws
 * each row. Each row's click runs the caller's action and then onDismiss, so any selection also
 * closes the sheet. Print shift report is always enabled, while the other two rows follow
 * hasTransactions. The previews draw a single row enabled and disabled, and redraw the sheet's
 * column without the modal wrapper, using literal text.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Bottom sheet containing report options:
 * - Print Shift Report
 * - Reprint Last Receipt
 * - Sales Summary
 *
 * @param id Not read by the sheet
 * @param hasTransactions Whether any settlements have been processed (enables reprint and sales summary)
 * @param onPrintShiftReport Called when Print Shift Report is tapped
 * @param onReprintLastReceipt Called when Reprint Last Receipt is tapped
 * @param onViewSalesSummary Called when Sales Summary is tapped
 * @param onDismiss Called when the sheet is dismissed
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReportsBottomSheet(
    id: Long,
    hasTransactions: Boolean,
    onPrintShiftReport: () -> Unit,
    onReprintLastReceipt: () -> Unit,
    onViewSalesSummary: () -> Unit,
    onDismiss: () -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(),
) {
    // Swiping the sheet down or tapping the scrim calls the same onDismiss that each row calls
    // after its action, so the caller handles both exits in one place. Passing its own sheetState
    // lets the caller drive the sheet's expansion instead of using the remembered default.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surface,
    ) {
        // Full width lets every row's clickable area span the sheet, and the bottom padding adds
        // space after the last row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = RevCollTokens.spacingLarge),
        ) {
            // Title
            Text(
                text = stringResource(R.string.reports),
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.padding(
                    horizontal = RevCollTokens.spacingMedium,
                    vertical = RevCollTokens.spacingSmall,
                ),
            )

            // This gap adds to the title's own vertical padding, so the first row starts
            // spacingSmall below the title's padded box.
            Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

            // Report options
            ReportOptionItem(
                icon = Icons.Default.Print,
                title = stringResource(R.string.report_print_shift),
                description = stringResource(R.string.report_print_shift_desc),
                onClick = {
                    onPrintShiftReport()
                    onDismiss()
                },
                enabled = true,
            )

            // The divider is inset by spacingMedium on each side, the same amount as the rows'
            // inner padding.
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = RevCollTokens.spacingMedium),
                color = MaterialTheme.colorScheme.outlineVariant,
            )

            // When hasTransactions is false, the row's clickable is disabled, so neither
            // onReprintLastReceipt nor onDismiss runs on a tap. When it is true, the caller's
            // action runs before the dismiss request.
            ReportOptionItem(
                icon = Icons.Default.Refresh,
                title = stringResource(R.string.report_reprint_last),
                description = stringResource(R.string.report_reprint_last_desc),
                onClick = {
                    onReprintLastReceipt()
                    onDismiss()
                },
                enabled = hasTransactions,
            )

            // This second divider separates the reprint row from the sales summary row.
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = RevCollTokens.spacingMedium),
                color = MaterialTheme.colorScheme.outlineVariant,
            )

            // This row uses the same gate as reprint, so with hasTransactions = false only the
            // print shift row responds to taps.
            ReportOptionItem(
                icon = Icons.Default.Assessment,
                title = stringResource(R.string.report_sales_summary),
                description = stringResource(R.string.report_sales_summary_desc),
                onClick = {
                    onViewSalesSummary()
                    onDismiss()
                },
                enabled = hasTransactions,
            )
        }
    }
}

/**
 * Draws one tappable row with an icon tile and a title over a description. The enabled flag
 * controls both the click handling and every color choice in the row, so callers pass one flag
 * rather than separate styling.
 */
@Composable
internal fun ReportOptionItem(
    icon: ImageVector,
    title: String,
    description: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Title, description and the disabled icon tint are multiplied by this alpha. For example,
    // enabled = false draws the title in onSurface at 38% alpha, while enabled = true leaves the
    // colors as they are.
    val contentAlpha = if (enabled) 1f else 0.38f

    // Modifier order matters here. Clipping before clickable keeps the ripple inside the small
    // shape. Padding after clickable makes the padded area part of the touch target. With enabled
    // = false, clickable ignores taps and shows no ripple.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.small)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(RevCollTokens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium),
    ) {
        // Icon container
        Surface(
            modifier = Modifier.size(48.dp),
            shape = MaterialTheme.shapes.medium,
            color = if (enabled) {
                // Enabled rows get the primary container tint behind the icon.
                MaterialTheme.colorScheme.primaryContainer
            } else {
                // Disabled rows swap to a neutral surface color, so the tile no longer reads as an
                // accent.
                MaterialTheme.colorScheme.surfaceContainerHighest
            },
        ) {
            // The icon has a null contentDescription, so accessibility services read only the
            // row's text. Padding plus a fixed 24dp size place the icon inside the 48dp tile.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier
                    .padding(RevCollTokens.spacingSmall)
                    .size(24.dp),
                tint = if (enabled) {
                    MaterialTheme.colorScheme.onPrimaryContainer
                } else {
                    // Only this disabled branch applies contentAlpha, which is always 0.38 here.
                    // The enabled tint is used at full opacity.
                    MaterialTheme.colorScheme.onSurface.copy(alpha = contentAlpha)
                },
            )
        }

        // Text content
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // The text column has weight(1f), so it takes the row width left after the 48dp tile
            // and the spacing. A long title is cut to one line with an ellipsis.
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = contentAlpha),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The description gets at most two lines and uses the variant color with the same
            // alpha as the title, so both dim together when disabled.
            Text(
                text = description,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = contentAlpha),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

// ============================================================================
// Previews
// ============================================================================

@Preview(showBackground = true)
@Composable
private fun ReportOptionItemPreview() {
    // Shows an enabled row with the primary container tile and full-opacity text.
    RevCollTheme {
        ReportOptionItem(
            icon = Icons.Default.Print,
            title = "Print Shift Report",
            description = "Print summary of today's transactions",
            onClick = {},
            enabled = true,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ReportOptionItemDisabledPreview() {
    // Shows the disabled styling: the surfaceContainerHighest tile, a 38% icon tint and dimmed
    // text.
    RevCollTheme {
        ReportOptionItem(
            icon = Icons.Default.Refresh,
            title = "Reprint Last Receipt",
            description = "No transactions yet",
            onClick = {},
            enabled = false,
        )
    }
}

@Preview(showBackground = true)
@Composable
internal fun ReportsBottomSheetContentPreview() {
    // Repeats the sheet's column, spacing and dividers outside ModalBottomSheet so the layout can
    // be previewed. It does not call ReportsBottomSheet, so layout changes there must be copied
    // here by hand.
    RevCollTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = RevCollTokens.spacingLarge),
        ) {
            Text(
                text = "Reports",
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.padding(
                    horizontal = RevCollTokens.spacingMedium,
                    vertical = RevCollTokens.spacingSmall,
                ),
            )

            Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

            // All three preview rows are enabled, so this preview never shows the hasTransactions
            // = false state.
            ReportOptionItem(
                icon = Icons.Default.Print,
                title = "Print Shift Report",
                description = "Print summary of today's transactions",
                onClick = {},
                enabled = true,
            )

            HorizontalDivider(
                modifier = Modifier.padding(horizontal = RevCollTokens.spacingMedium),
                color = MaterialTheme.colorScheme.outlineVariant,
            )

            ReportOptionItem(
                icon = Icons.Default.Refresh,
                title = "Reprint Last Receipt",
                description = "Reprint the most recent receipt",
                onClick = {},
                enabled = true,
            )

            HorizontalDivider(
                modifier = Modifier.padding(horizontal = RevCollTokens.spacingMedium),
                color = MaterialTheme.colorScheme.outlineVariant,
            )

            ReportOptionItem(
                icon = Icons.Default.Assessment,
                title = "Sales Summary",
                description = "View totals for the current shift",
                onClick = {},
                enabled = true,
            )
        }
    }
}
