package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Displays a grid of [QuickActionItem]s, [columns] cells per row, wrapping onto
 * additional rows. Each cell shows an icon above a centered label. The entire card
 * is tappable via [QuickActionItem.onClick].
 *
 * - The icon's content description is the action's label with line breaks flattened
 *   to spaces, so screen readers announce the full label.
 * - Disabled cards render the primary container and content colors at half alpha.
 *
 * @param actions List of [QuickActionItem]s to display. Rendered in insertion order.
 * @param columns Number of columns per row. Defaults to 3.
 * @param modifier Modifier applied to the root [Column] container.
 */
@Composable
fun QuickActionsGrid(
    actions: List<QuickActionItem>,
    columns: Int = 3,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // chunked throws for columns of zero or less, so columns must be at least 1. An empty list
        // yields no rows and draws nothing. For example, 7 actions with 3 columns give rows of 3,
        // 3 and 1.
        actions.chunked(columns).forEach { rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
                verticalAlignment = Alignment.Top,
            ) {
                // Every cell takes an equal share of the width left after the spacedBy gaps, and
                // that width sets the square card's height.
                rowItems.forEach { item ->
                    QuickActionButton(item = item, modifier = Modifier.weight(1f))
                }
                // Pad remaining columns in the last row.
                repeat(columns - rowItems.size) {
                    // Weighted spacers fill the empty slots so a short last row keeps the same
                    // cell width as a full row. Without them, a lone item would stretch across the
                    // whole width, and aspectRatio would make it that tall too.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
            // This gap follows every row, including the last, so the grid always ends with one
            // trailing gap.
            Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
        }
    }
}

// ── Private composable ────────────────────────────────────────────────────────

/**
 * Renders a single [QuickActionItem] as a tappable square card of at least 48 dp.
 *
 * Layout (top → bottom):
 * 1. Vector icon — 32 dp.
 * 2. Label with [TextAlign.Center], at most two lines.
 *
 * The card uses the primary / onPrimary colors; when disabled both are drawn at half alpha.
 */
@Composable
private fun QuickActionButton(
    item: QuickActionItem,
    modifier: Modifier = Modifier,
) {
    // Both colors are read once so the disabled variants come from the same theme values as the
    // enabled ones.
    val primary = MaterialTheme.colorScheme.primary
    val onPrimary = MaterialTheme.colorScheme.onPrimary

    // The card takes its height from its weighted width through aspectRatio(1f). With enabled
    // false, the card does not invoke onClick.
    Card(
        onClick = item.onClick,
        modifier = modifier
            .aspectRatio(1f)
            .defaultMinSize(48.dp, 48.dp),
        enabled = item.enabled,
        colors = CardDefaults.cardColors(
            containerColor = primary,
            contentColor = onPrimary,
            disabledContainerColor = primary.copy(alpha = 0.5f),
            disabledContentColor = onPrimary.copy(alpha = 0.5f),
        ),
    ) {
        // fillMaxSize spans the whole square and Arrangement.Center centres the icon and label
        // vertically. The padding keeps two-line labels off the card edges.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(Modifier.padding(RevCollTokens.spacingSmall)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // contentDescription uses the label so TalkBack announces the full name.
            // The newline escape is kept for the visual label; the description flattens it.
            Icon(
                imageVector = item.icon,
                contentDescription = item.label.replace("\n", " "),
                modifier = Modifier.size(32.dp),
            )

            // This gap separates the icon from the label inside the card.
            Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))

            // Display "\n" as an actual line break.
            Text(
                text = item.label,
                style = MaterialTheme.typography.labelMedium,
                textAlign = TextAlign.Center,
                maxLines = 2,
            )
        }
    }
}

// ── Preview data ──────────────────────────────────────────────────────────────

@Preview
@Composable
private fun QuickActionsGridAllEnabledPreview() {
    RevCollTheme {
        QuickActionsGrid(
            actions = listOf(
                QuickActionItem(id = "new_payment", icon = Icons.Outlined.Add, label = "New\nPayment", onClick = {}, enabled = true),
                QuickActionItem(id = "search_account", icon = Icons.Outlined.Search, label = "Search\nAccount", onClick = {}, enabled = true),
                QuickActionItem(id = "my_profile", icon = Icons.Outlined.Person, label = "My\nProfile", onClick = {}, enabled = true),
                QuickActionItem(id = "property_tax", icon = Icons.Outlined.Home, label = "Property\nTax", onClick = {}, enabled = true),
                QuickActionItem(id = "help_centre", icon = Icons.Outlined.Info, label = "Help\nCentre", onClick = {}, enabled = true),
                QuickActionItem(id = "app_settings", icon = Icons.Outlined.Settings, label = "App\nSettings", onClick = {}, enabled = true),
            ),
        )
    }
}

/**
 * Every other action is disabled so enabled and half-alpha cards appear side by side.
 */
@Preview
@Composable
private fun QuickActionsGridSomeDisabledPreview() {
    RevCollTheme {
        QuickActionsGrid(
            actions = listOf(
                QuickActionItem(id = "new_payment", icon = Icons.Outlined.Add, label = "New\nPayment", onClick = {}, enabled = true),
                QuickActionItem(id = "search_account", icon = Icons.Outlined.Search, label = "Search\nAccount", onClick = {}, enabled = false),
                QuickActionItem(id = "my_profile", icon = Icons.Outlined.Person, label = "My\nProfile", onClick = {}, enabled = true),
                QuickActionItem(id = "property_tax", icon = Icons.Outlined.Home, label = "Property\nTax", onClick = {}, enabled = false),
                QuickActionItem(id = "help_centre", icon = Icons.Outlined.Info, label = "Help\nCentre", onClick = {}, enabled = true),
                QuickActionItem(id = "app_settings", icon = Icons.Outlined.Settings, label = "App\nSettings", onClick = {}, enabled = false),
            ),
        )
    }
}

/**
 * Three actions in two columns leave the second row with one item and one padding spacer.
 */
@Preview
@Composable
private fun QuickActionsGridTwoColumnsPreview() {
    RevCollTheme {
        QuickActionsGrid(
            actions = listOf(
                QuickActionItem(id = "new_payment", icon = Icons.Outlined.Add, label = "New\nPayment", onClick = {}, enabled = true),
                QuickActionItem(id = "search_account", icon = Icons.Outlined.Search, label = "Search\nAccount", onClick = {}, enabled = true),
                QuickActionItem(id = "my_profile", icon = Icons.Outlined.Person, label = "My\nProfile", onClick = {}, enabled = true),
            ),
            columns = 2,
        )
    }
}
