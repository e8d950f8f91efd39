/*
 * Holds preview composables for the adaptive sheets as properties of one object. Each content
 * lambda has a ColumnScope receiver. A wrapper lambda passes it to AdaptiveBottomSheet or
 * AdaptiveScrollableBottomSheet with a no-op onDismiss, so dismissing a previewed sheet does
 * nothing.
 */
package com.dortedex.revcoll.ui.components.sheets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dortedex.revcoll.ui.theme.RevCollTokens

/** Internal lambda definitions for AdaptiveBottomSheet previews. */
object ComposableSingletonsAdaptiveBottomSheetKt {
    /**
     * The title has no bottom padding; the gap comes from a RevCollTokens.spacingSmall top pad on
     * the body text.
     */
    internal val lambdaNeg1645943469: @Composable (ColumnScope.() -> Unit) = {
        Text(
            text = "Sheet Title",
            style = MaterialTheme.typography.titleLarge,
        )
        Text(
            text = "This is the content of the adaptive sheet. On phones, it appears as a bottom sheet.",
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(top = RevCollTokens.spacingSmall),
        )
    }

    internal val lambda587681332: @Composable () -> Unit = { AdaptiveBottomSheet(onDismiss = {}, content =lambdaNeg1645943469) }

    /**
     * Same two-text layout as lambdaNeg1645943469, but the spacing moves to a spacingMedium bottom
     * pad on the title, so the body Text carries no modifier.
     */
    internal val lambda333606315: @Composable (ColumnScope.() -> Unit) = {
        Text(
            text = "Dialog Title",
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.padding(bottom = RevCollTokens.spacingMedium),
        )
        Text(
            text = "This is the content of the adaptive sheet. " +
                "On tablets and desktops, it appears as a centered dialog.",
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    internal val lambda856498410: @Composable () -> Unit = {
        AdaptiveBottomSheet(onDismiss = { }, content = lambda333606315)
    }

    /**
     * Builds ten strings from 1..10; for example, 1 yields "Item 1: This is a list item…". The
     * list is not remembered, so the map runs again on every recomposition. Each item gets
     * spacingSmall padding above and below.
     */
    internal val lambda87762821: @Composable (ColumnScope.() -> Unit) = {
        val items: List<String> = (1 .. 10).map { "Item $it: This is a list item in the scrollable content area." }

        Text(
            text = "Scrollable Content",
            style = MaterialTheme.typography.titleLarge,
        )

        items.forEach { item ->
            Text(
                text = item,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(vertical = RevCollTokens.spacingSmall),
            )
        }
    }

    /**
     * The only wrapper that uses AdaptiveScrollableBottomSheet, and it pairs that sheet with the
     * ten-item content.
     */
    internal val lambdaNeg1359168307: @Composable () -> Unit = {
        AdaptiveScrollableBottomSheet(
            onDismiss = { },
            content = lambda87762821,
        )
    }
}
