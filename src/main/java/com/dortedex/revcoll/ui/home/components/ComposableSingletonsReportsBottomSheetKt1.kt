/*
 * Draws a Reports panel in a full-width column: a title, then three report option rows with a
 * divider between each pair. Spacing comes from RevCollTokens and colours and type from
 * MaterialTheme. Each option is enabled.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dortedex.revcoll.ui.theme.RevCollTokens

internal object ComposableSingletonsReportsBottomSheetKt {

  @Composable
  operator fun invoke() {
    // The bottom padding is applied after fillMaxWidth, so the column keeps the full width and
    // ends with spacingLarge of space below the last option.
    Column(
      modifier = Modifier.fillMaxWidth().padding(bottom = RevCollTokens.spacingLarge),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // The title's horizontal spacingMedium matches the inset of the dividers, so the title and
      // the divider lines start at the same distance from the edge.
      Text(
        text = "Reports",
        modifier = Modifier.padding(horizontal = RevCollTokens.spacingMedium, vertical = RevCollTokens.spacingSmall),
        style = MaterialTheme.typography.titleLarge
      )
      // This adds to the title's own vertical padding, so the gap between the title text and the
      // first option is spacingSmall + spacingSmall.
      Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
      ReportOptionItem(
        icon = Icons.Default.Print,
        title = "Print Shift Report",
        description = "Print X-Report style summary of current shift",
        enabled = true,
        onClick = { }
      )
      // Dividers go only between options, so the three options get two dividers and none follows
      // the last one.
      HorizontalDivider(
        modifier = Modifier.padding(horizontal = RevCollTokens.spacingMedium),
        color = MaterialTheme.colorScheme.outlineVariant
      )
      ReportOptionItem(
        icon = Icons.Default.Refresh,
        title = "Reprint Last Receipt",
        description = "Reprint the most recent transaction receipt",
        enabled = true,
        onClick = { }
      )
      HorizontalDivider(
        modifier = Modifier.padding(horizontal = RevCollTokens.spacingMedium),
        color = MaterialTheme.colorScheme.outlineVariant
      )
      ReportOptionItem(
        icon = Icons.Default.Assessment,
        title = "Sales Summary",
        description = "View sales breakdown by product and payment method",
        enabled = true,
        onClick = { }
      )
    }
  }
}
