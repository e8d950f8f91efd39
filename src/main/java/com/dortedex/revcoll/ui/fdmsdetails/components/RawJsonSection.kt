/*
 * Renders a card with a receipt's raw JSON text, a title, a divider and, when there is text, a
 * copy icon. One null-or-blank test guards both the copy icon and the scrollable monospace body,
 * so copying is offered only while text is shown. Otherwise a placeholder message takes the body's
 * place. The copy callback takes no argument, so the caller must already hold the JSON it copies.
 */
package com.dortedex.revcoll.ui.fdmsdetails.components

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Section component for displaying the complete raw JSON response.
 * Features horizontal scrolling for long JSON, monospace font, and a copy button.
 * 
 * @param json The raw JSON string to display; null or blank shows an empty state
 * @param onCopyClick Callback when the copy button is clicked
 * @param modifier Optional modifier for the Card
 */
@Composable
fun RawJsonSection(
    json: String?,
    onCopyClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is chained first, so any size constraint it sets bounds the
    // fillMaxWidth that follows.
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = RevCollTokens.elevationSmall
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            horizontalAlignment = Alignment.Start
        ) {
            // Header with title and copy button
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // SpaceBetween pushes the icon to the far end, and when the icon is absent the
                // title sits alone at the start.
                Text(
                    text = "Receipt JSON",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface
                )
                
                // Copy button
                if (!json.isNullOrBlank()) {
                    // Composed only for non-blank text, so a tap never asks to copy an empty
                    // string, and the content description names the action for screen readers.
                    IconButton(
                        onClick = onCopyClick
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_copy),
                            contentDescription = "Copy JSON to clipboard"
                        )
                    }
                }
            }
            
            HorizontalDivider(modifier = Modifier.padding(vertical = RevCollTokens.spacingXS))
            
            // JSON content or empty state
            if (!json.isNullOrBlank()) {
                // The scroll state is remembered inside this branch, so it lives only while the
                // text is shown. If json turns blank and then back, the offset restarts at zero.
                val scrollState = rememberScrollState()
                
                // The background comes before the padding, so the tint covers the inset.
                // horizontalScroll comes last, so the padding stays fixed while the text inside it
                // scrolls. Only sideways scrolling is set, so long lines run off to the side
                // instead of wrapping, and each line adds to the card's height.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
                            shape = RoundedCornerShape(RevCollTokens.cornerSmall)
                        )
                        .padding(RevCollTokens.spacingSmall)
                        .horizontalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The isNullOrBlank contract smart-casts json to a non-null String here. The
                    // monospace font keeps the JSON's indentation aligned.
                    Text(
                        text = json,
                        style = MaterialTheme.typography.bodySmall,
                        fontFamily = FontFamily.Monospace,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
            } else {
                // Null, empty and whitespace-only input all land here; for example "   " counts as
                // blank.
                Text(
                    text = "No receipt JSON available",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(vertical = RevCollTokens.spacingMedium)
                )
            }
        }
    }
}

/**
 * Shows the filled state with multi-line indented text, which displays the monospace alignment and
 * the sideways scrolling.
 */
@Preview(showBackground = true)
@Composable
private fun RawJsonSectionPreview() {
    RevCollTheme {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
        ) {
            // With JSON content
            RawJsonSection(
                json = """{
  "fiscalReceiptNumber": 123,
  "receiptGlobalNumber": 104,
  "receiptTotal": 0,
  "taxSchemeCodes": "EA",
  "items": [
    {
      "Line": 1,
      "ItemCode": "ILA0204-7",
      "ItemDescription": "Pens",
      "TaxA": 16.00,
      "TaxB": 0.00
    }
  ],
  "qrCodeDate": "2019-11-15T10:32:21",
  "ReceiptPrecedence": 1
}""",
                onCopyClick = {}
            )
        }
    }
}

/**
 * An empty string takes the placeholder branch and hides the copy icon, and a null json would
 * render the same way.
 */
@Preview(showBackground = true)
@Composable
private fun RawJsonSectionEmptyPreview() {
    RevCollTheme {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
        ) {
            // Empty JSON
            RawJsonSection(
                json = "",
                onCopyClick = {}
            )
        }
    }
}
