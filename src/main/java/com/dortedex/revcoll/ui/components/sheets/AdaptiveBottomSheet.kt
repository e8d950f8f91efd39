/*
 * Chooses how to host a caller's column content by window width: compact windows get a Material
 * modal bottom sheet, and every wider class listed gets a platform Dialog with a Surface no wider
 * than maxDialogWidth. Both public functions take the same inputs and branch the same way. The
 * scrollable variant differs only in adding a height cap and vertical scrolling to the inner
 * Column. The previews draw only the inner bodies, with the same tokens and surface styling as the
 * real branches.
 */
package com.dortedex.revcoll.ui.components.sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dortedex.revcoll.ui.components.layout.WindowWidthSizeClass
import com.dortedex.revcoll.ui.components.layout.rememberWindowSizeClass
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Renders [content] as a `ModalBottomSheet` on COMPACT phones and a bounded
 * `Dialog` (capped by `maxDialogWidth`) on all wider windows.
 *
 * The content fills the dialog width on large screens; callers should
 * structure the body for a naturally-wide layout so it doesn't stretch
 * awkwardly.
 */
@Composable
fun AdaptiveBottomSheet(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    maxDialogWidth: Dp = 560.dp,
    sheetState: SheetState = rememberModalBottomSheetState(),
    content: @Composable ColumnScope.() -> Unit,
) {
    // The branch is chosen again on every recomposition, so a window resize can switch between
    // sheet and dialog while the host is shown.
    val windowSize = rememberWindowSizeClass()
    when (windowSize.widthSizeClass) {
        // Only the compact class gets the sheet, and only this branch passes sheetState on.
        WindowWidthSizeClass.COMPACT -> {
            // The caller's modifier goes on the sheet itself here, but on the Surface in the
            // dialog branch.
            ModalBottomSheet(
                onDismissRequest = onDismiss,
                sheetState = sheetState,
                modifier = modifier,
            ) {
                // Top padding is zero and bottom padding is the large spacing token, so the body
                // starts at the sheet's top area and ends clear of the bottom edge. The navigation
                // bar inset is then added inside that padding.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = RevCollTokens.spacingMedium,
                            end = RevCollTokens.spacingMedium,
                            top = 0.dp,
                            bottom = RevCollTokens.spacingLarge,
                        )
                        .windowInsetsPadding(WindowInsets.navigationBars),
                    content = content,
                )
            }
        }
        // All listed wider width classes share one dialog presentation; no class picks a size
        // between sheet and dialog.
        WindowWidthSizeClass.MEDIUM,
        WindowWidthSizeClass.EXPANDED,
        WindowWidthSizeClass.LARGE,
        WindowWidthSizeClass.EXTRA_LARGE -> {
            // With platform default width turned off, the dialog sizes to its content, so the
            // Surface's widthIn cap sets the real width.
            Dialog(
                onDismissRequest = onDismiss,
                properties = DialogProperties(usePlatformDefaultWidth = false),
            ) {
                // A max-only width means narrow content stays narrow; with the 560.dp default, a
                // 900dp-wide window still gets a dialog at most 560dp wide.
                Surface(
                    shape = MaterialTheme.shapes.extraLarge,
                    color = MaterialTheme.colorScheme.surface,
                    tonalElevation = 6.dp,
                    modifier = modifier.widthIn(max = maxDialogWidth),
                ) {
                    // The dialog body uses uniform large padding, unlike the sheet's asymmetric
                    // padding.
                    Column(
                        Modifier.padding(RevCollTokens.spacingLarge),
                        content = content,
                    )
                }
            }
        }
    }
}

/**
 * Convenience variant that wraps [content] in a vertical scroll column, at most [maxHeight] tall.
 * Use only when the content genuinely overflows a viewport; prefer
 * [LazyColumn] for long item lists.
 */
@Composable
fun AdaptiveScrollableBottomSheet(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    maxDialogWidth: Dp = 560.dp,
    maxHeight: Dp = Dp.Unspecified,
    sheetState: SheetState = rememberModalBottomSheetState(),
    content: @Composable ColumnScope.() -> Unit,
) {
    val windowSize = rememberWindowSizeClass()
    // Same width-class split as AdaptiveBottomSheet, so a change to which classes get a sheet
    // should be made in both functions.
    when (windowSize.widthSizeClass) {
        WindowWidthSizeClass.COMPACT -> {
            ModalBottomSheet(
                onDismissRequest = onDismiss,
                sheetState = sheetState,
                modifier = modifier,
            ) {
                // heightIn comes before verticalScroll, so the cap limits the visible viewport
                // while the content inside can be taller. With the default Dp.Unspecified,
                // heightIn adds no upper bound, and the column grows as tall as the sheet allows.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .heightIn(max = maxHeight)
                        .verticalScroll(rememberScrollState())
                        .padding(
                            start = RevCollTokens.spacingMedium,
                            end = RevCollTokens.spacingMedium,
                            top = 0.dp,
                            bottom = RevCollTokens.spacingLarge,
                        )
                        .windowInsetsPadding(WindowInsets.navigationBars),
                    content = content,
                )
            }
        }
        // These wider classes get the scrolling dialog, with the same width cap as the
        // non-scrolling variant.
        WindowWidthSizeClass.MEDIUM,
        WindowWidthSizeClass.EXPANDED,
        WindowWidthSizeClass.LARGE,
        WindowWidthSizeClass.EXTRA_LARGE -> {
            Dialog(
                onDismissRequest = onDismiss,
                properties = DialogProperties(usePlatformDefaultWidth = false),
            ) {
                Surface(
                    shape = MaterialTheme.shapes.extraLarge,
                    color = MaterialTheme.colorScheme.surface,
                    tonalElevation = 6.dp,
                    modifier = modifier.widthIn(max = maxDialogWidth),
                ) {
                    // Padding comes after verticalScroll, so it scrolls with the content instead
                    // of staying fixed at the viewport edges.
                    Column(
                        Modifier
                            .heightIn(max = maxHeight)
                            .verticalScroll(rememberScrollState())
                            .padding(RevCollTokens.spacingLarge),
                        content = content,
                    )
                }
            }
        }
    }
}

// ---------------------------------------------------------------
// Previews
// ---------------------------------------------------------------

@Preview(name = "AdaptiveBottomSheet — phone", widthDp = 400, heightDp = 700)
@Composable
private fun AdaptiveBottomSheetPhonePreview() {
    // Wraps the preview in the app theme so the MaterialTheme shapes and colors match those the
    // real sheet reads.
    RevCollTheme {
        // A full-size Box stands in for the phone screen behind the sheet.
        Box(Modifier.fillMaxSize()) {
            // Bottom sheets are hosted on their own dialog/popup window, so a
            // plain Preview can't render one directly. Preview the body
            // instead.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(RevCollTokens.spacingMedium),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacing),
            ) {
                // The two sample lines are sheet-style text to show the spacing between items.
                Text("Filter orders")
                Text("Choose the statuses you want to see.")
            }
        }
    }
}

/**
 * The device spec gives a preview window wide enough to sit outside the compact class that would
 * pick the sheet.
 */
@Preview(
    name = "AdaptiveBottomSheet — tablet target",
    widthDp = 1280, heightDp = 800, showSystemUi = true,
    device = "spec:width=1280px,height=800px,dpi=240,isRound=false",
)
@Composable
private fun AdaptiveBottomSheetTabletPreview() {
    // This preview copies the dialog Surface's shape, color, elevation and 560.dp cap, so it must
    // be kept in step with the real branch by hand.
    RevCollTheme {
        // On tablet the sheet is rendered as a centred, max-width Dialog;
        // preview that surface at the contained dialog width.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium),
        ) {
            // Because widthIn here has only a max, the Surface wraps its short text. It shows as
            // narrower than 560dp rather than filling the 1280dp width.
            Surface(
                shape = MaterialTheme.shapes.extraLarge,
                color = MaterialTheme.colorScheme.surface,
                tonalElevation = 6.dp,
                modifier = Modifier.widthIn(max = 560.dp),
            ) {
                Column(
                    Modifier.padding(RevCollTokens.spacingMedium),
                    verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacing),
                ) {
                    // The sample text states what to check: the surface must not stretch to the
                    // preview's full width.
                    Text("Send invoice")
                    Text("The dialog should stay at its max width on tablet.")
                }
            }
        }
    }
}

@Preview(name = "AdaptiveScrollableBottomSheet — phone", widthDp = 400, heightDp = 700)
@Composable
private fun AdaptiveScrollableBottomSheetPhonePreview() {
    // Same theme wrapper as the other previews, so the scroll preview uses the app's real spacing
    // and colors.
    RevCollTheme {
        Box(Modifier.fillMaxSize()) {
            // See AdaptiveBottomSheetPhonePreview — a ModalBottomSheet can't
            // render inside @Preview, so preview its scrollable body.
            Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(RevCollTokens.spacingMedium),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacing),
            ) {
                // Builds 30 rows labeled Row 1 through Row 30, since i runs from 0 to 29. This
                // gives the scrollable body enough content to exercise verticalScroll.
                repeat(30) { i ->
                    Text("Row ${i + 1}")
                }
            }
        }
    }
}
