/*
 * Renders the settings screen in one of three layouts chosen by window width. Compact widths get a
 * single LazyColumn, medium widths get the same list held to 600dp, and any other width gets two
 * side-by-side scrolling columns. Every section reads the current value of the shared uiState and
 * sends its events straight to viewModel.onEvent, so the class keeps no state of its own beyond
 * what the caller passes in. The same section order is written out in all three branches, so
 * adding or reordering a section means editing each one.
 */
package com.dortedex.revcoll.ui.settings

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.components.layout.AdaptiveSpacing
import com.dortedex.revcoll.ui.components.layout.ConstrainedWidthContent
import com.dortedex.revcoll.ui.components.layout.WindowSizeClass
import com.dortedex.revcoll.ui.components.layout.WindowWidthSizeClass

/**
 * All inputs come from the caller; listState is used only by the compact and medium branches,
 * while the wide layout ignores it and keeps its own per-column scroll states.
 */
internal class SettingsScreenContent(
    private val windowSizeClass: WindowSizeClass,
    private val listState: LazyListState,
    private val uiState: State<SettingsUiState>,
    private val viewModel: SettingsViewModel,
    private val logoPickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val spacing: AdaptiveSpacing,
    private val resetInteraction: () -> Unit,
) {
    /**
     * Called as content(innerPadding) from a composable scope; innerPadding is applied before any
     * other padding in every branch, so content stays inside the area the caller reserves.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The branch is picked again on each recomposition, and a change of size class swaps the
        // whole subtree, so anything remembered in the old branch (handlers, scroll states) is
        // discarded.
        when (windowSizeClass.widthSizeClass) {
            // Compact: one full-size lazy list with every section as its own item, in a fixed
            // order.
            WindowWidthSizeClass.COMPACT -> {
                // pointerInput keyed on Unit does not restart on recomposition, and remember keeps
                // the ResetInteractionHandler built from the resetInteraction seen at first
                // composition, so a later different lambda is not picked up.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .pointerInput(Unit, remember { ResetInteractionHandler(resetInteraction) }),
                    state = listState,
                ) {
                    // Each item lambda reads uiState.value itself, so a state change recomposes
                    // the items that read it without the list being rebuilt.
                    item {
                        ApiConfigurationSection(
                            state = uiState.value,
                            onEvent = viewModel::onEvent,
                        )
                    }
                    item {
                        PrinterSettingsSection(
                            state = uiState.value,
                            onEvent = viewModel::onEvent,
                            onPickLogoClick = { logoPickerLauncher.launch("image/*") },
                        )
                    }
                    item {
                        FdmsSettingsSection(
                            state = uiState.value,
                            onEvent = viewModel::onEvent,
                        )
                    }
                    item {
                        SynchronizationSection(
                            state = uiState.value,
                            onEvent = viewModel::onEvent,
                        )
                    }
                    item {
                        InvoicingSettingsSection(
                            state = uiState.value,
                            onEvent = viewModel::onEvent,
                        )
                    }
                    item {
                        AccountSettingsSection(
                            state = uiState.value,
                            onEvent = viewModel::onEvent,
                        )
                    }
                    item {
                        CompanyInformationSection(
                            state = uiState.value,
                            onEvent = viewModel::onEvent,
                        )
                    }
                    item {
                        AdminActionsSection(
                            state = uiState.value,
                            onEvent = viewModel::onEvent,
                        )
                    }
                    item {
                        DataExportSection(
                            state = uiState.value,
                            onEvent = viewModel::onEvent,
                        )
                    }
                    // AboutSection takes no onEvent, so it only displays state and sends nothing
                    // to the view model.
                    item {
                        AboutSection(
                            state = uiState.value,
                        )
                    }
                    // A trailing 16dp spacer leaves room below the last section when the list is
                    // scrolled to the end.
                    item {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
            // Medium: the same items, with ConstrainedWidthContent capping the list at 600dp; the
            // same listState is reused, so compact and medium share one scroll position object.
            WindowWidthSizeClass.MEDIUM -> {
                ConstrainedWidthContent(maxWidth = 600.dp) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(innerPadding)
                            .pointerInput(Unit, remember { ResetInteractionHandler(resetInteraction) }),
                        state = listState,
                    ) {
                        item {
                            ApiConfigurationSection(
                                state = uiState.value,
                                onEvent = viewModel::onEvent,
                            )
                        }
                        item {
                            PrinterSettingsSection(
                                state = uiState.value,
                                onEvent = viewModel::onEvent,
                                onPickLogoClick = { logoPickerLauncher.launch("image/*") },
                            )
                        }
                        item {
                            FdmsSettingsSection(
                                state = uiState.value,
                                onEvent = viewModel::onEvent,
                            )
                        }
                        item {
                            SynchronizationSection(
                                state = uiState.value,
                                onEvent = viewModel::onEvent,
                            )
                        }
                        item {
                            InvoicingSettingsSection(
                                state = uiState.value,
                                onEvent = viewModel::onEvent,
                            )
                        }
                        item {
                            AccountSettingsSection(
                                state = uiState.value,
                                onEvent = viewModel::onEvent,
                            )
                        }
                        item {
                            CompanyInformationSection(
                                state = uiState.value,
                                onEvent = viewModel::onEvent,
                            )
                        }
                        item {
                            AdminActionsSection(
                                state = uiState.value,
                                onEvent = viewModel::onEvent,
                            )
                        }
                        item {
                            DataExportSection(
                                state = uiState.value,
                                onEvent = viewModel::onEvent,
                            )
                        }
                        item {
                            AboutSection(
                                state = uiState.value,
                            )
                        }
                        item {
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                }
            }
            else -> {
                // Any other width class gets two equal halves through weight(1f); innerPadding is
                // applied first and spacing.screenPadding inside it, contentSpacing sets the gap
                // between the columns, and the reset pointer handler on the Row covers both
                // columns.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .padding(spacing.screenPadding)
                        .pointerInput(Unit, remember { ResetInteractionHandler(resetInteraction) }),
                    horizontalArrangement = Arrangement.spacedBy(spacing.contentSpacing),
                ) {
                    // Left column: API config, Printer, FDMS, Synchronization
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(0.dp),
                    ) {
                        // Sections here are plain children of a scrolling Column, so all of them
                        // are composed at once rather than lazily as in the list branches.
                        ApiConfigurationSection(
                            state = uiState.value,
                            onEvent = viewModel::onEvent,
                        )
                        PrinterSettingsSection(
                            state = uiState.value,
                            onEvent = viewModel::onEvent,
                            onPickLogoClick = { logoPickerLauncher.launch("image/*") },
                        )
                        FdmsSettingsSection(
                            state = uiState.value,
                            onEvent = viewModel::onEvent,
                        )
                        SynchronizationSection(
                            state = uiState.value,
                            onEvent = viewModel::onEvent,
                        )
                    }

                    // Right column: Invoicing, Account, Company info, Admin actions, Data export, About
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(0.dp),
                    ) {
                        // This column holds the second half of the order used by the lists, so the
                        // split point must stay in step with the compact and medium item order.
                        InvoicingSettingsSection(
                            state = uiState.value,
                            onEvent = viewModel::onEvent,
                        )
                        AccountSettingsSection(
                            state = uiState.value,
                            onEvent = viewModel::onEvent,
                        )
                        CompanyInformationSection(
                            state = uiState.value,
                            onEvent = viewModel::onEvent,
                        )
                        AdminActionsSection(
                            state = uiState.value,
                            onEvent = viewModel::onEvent,
                        )
                        DataExportSection(
                            state = uiState.value,
                            onEvent = viewModel::onEvent,
                        )
                        AboutSection(
                            state = uiState.value,
                        )
                        // Only the right column ends with the 16dp spacer; the left column has
                        // none.
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }
    }
}
