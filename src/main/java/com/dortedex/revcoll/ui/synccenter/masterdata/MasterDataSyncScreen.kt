/*
 * Renders the master-data sync screen and routes user actions to a view model.
 * MasterDataSyncScreen gets the view model from the app component's factory, collects its uiState,
 * and sends taps to onEvent as MasterDataSyncUiEvent values. It pops the back stack only when
 * NavigateBack arrives on the view model's uiEvents flow; the back button itself only sends that
 * event to onEvent. Success and error messages in the state are each shown once in a snackbar and
 * then cleared with a dismiss event. MasterDataSyncContent lays out a sync-all button, four entity
 * rows and an optional last-sync time, and each row picks its trailing widget from its SyncStatus.
 */
package com.dortedex.revcoll.ui.synccenter.masterdata

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dortedex.revcoll.App
import com.dortedex.revcoll.ui.components.buttons.PrimaryButton
import com.dortedex.revcoll.ui.components.indicators.ProgressSize
import com.dortedex.revcoll.ui.components.indicators.RevCollWavyCircularProgress
import com.dortedex.revcoll.ui.home.SyncEntity
import com.dortedex.revcoll.ui.home.SyncStatus
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Screen for syncing master data configurations.
 *
 * Features:
 * - Sync individual categories or all at once
 * - Progress indicators for each category
 * - Success/error feedback via Snackbar
 * - Proper back navigation using NavController
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MasterDataSyncScreen(
    navController: NavController,
    viewModel: MasterDataSyncViewModel = viewModel(
        factory = (LocalContext.current.applicationContext as App).appComponent?.viewModelFactory()
            ?: error("AppComponent not initialized")
    ),
) {
    // collectAsState recomposes the screen each time the view model publishes a new
    // MasterDataSyncUiState.
    val state by viewModel.uiState.collectAsState()
    // Remembered so the host and its queue survive recomposition; both message effects below share
    // this one host.
    val snackbarHostState = remember { SnackbarHostState() }

    // Collect UI events
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once and is cancelled when the screen leaves
        // composition. Events other than NavigateBack are ignored here.
        viewModel.uiEvents.collect { event ->
            when (event) {
                is MasterDataSyncUiEvent.NavigateBack -> navController.popBackStack()
                else -> {}
            }
        }
    }

    // Show success message in snackbar
    LaunchedEffect(state.successMessage) {
        // The effect restarts whenever the message changes. showSnackbar suspends until the
        // snackbar is dismissed or times out, so DismissSuccess is sent only afterwards. If a new
        // message arrives first, this run is cancelled before dismissing. Clearing the message to
        // null lets the same text show again later.
        state.successMessage?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.onEvent(MasterDataSyncUiEvent.DismissSuccess)
        }
    }

    // Show error message in snackbar
    LaunchedEffect(state.errorMessage) {
        // Same pattern as the success message. Because both effects use one SnackbarHostState, a
        // success and an error that arrive together are shown one after the other, not at once.
        state.errorMessage?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.onEvent(MasterDataSyncUiEvent.DismissError)
        }
    }

    // The Scaffold's inner padding goes to the content so the column starts below the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Master Data") },
                navigationIcon = {
                    IconButton(
                        onClick = { viewModel.onEvent(MasterDataSyncUiEvent.NavigateBack) },
                    ) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        MasterDataSyncContent(
            state = state,
            onSyncAll = { viewModel.onEvent(MasterDataSyncUiEvent.SyncAll) },
            onSyncEntity = { entity -> viewModel.onEvent(MasterDataSyncUiEvent.SyncSingleEntity(entity)) },
            modifier = Modifier.padding(padding),
        )
    }
}

/**
 * Stateless: it takes the state and callbacks as parameters, so the preview can render it without
 * a view model.
 */
@Composable
private fun MasterDataSyncContent(
    state: MasterDataSyncUiState,
    onSyncAll: () -> Unit,
    onSyncEntity: (SyncEntity) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Scroll comes before padding, so the inset sits inside the scrolled area and moves with the
    // content. The Sync All button below is disabled while any sync runs, but it shows its loading
    // state only for a sync-all.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(RevCollTokens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
    ) {
        // Sync All button
        PrimaryButton(
            text = "Sync All Master Data",
            onClick = onSyncAll,
            enabled = !state.isAnySyncing(),
            isLoading = state.isSyncingAll,
            modifier = Modifier.fillMaxWidth(),
        )

        // spacedBy also counts this Spacer as a child. The gap between the button and the first
        // row is therefore spacingSmall + spacingMedium + spacingSmall.
        Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))

        // Individual sync items
        MasterDataSyncItems(
            state.configurationStatus, state.inventoryStatus, state.customersStatus, state.shiftsStatus, onSyncEntity
        )

        // Last sync time
        state.lastSyncTime?.let { timestamp ->
            Spacer(modifier = Modifier.height(RevCollTokens.spacingMedium))
            // Shown only when lastSyncTime is non-null, after its own extra spacer.
            Text(
                text = "Last sync: ${formatDateTime(timestamp)}",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * The four entity rows, each with its own sync action. They are emitted straight into the caller's
 * column, so its spacing applies between them.
 */
@Composable
internal fun MasterDataSyncItems(
    configurationStatus: SyncStatus,
    inventoryStatus: SyncStatus,
    customersStatus: SyncStatus,
    shiftsStatus: SyncStatus,
    onSyncEntity: (SyncEntity) -> Unit,
) {
    // Each lambda binds a fixed SyncEntity, so MasterDataSyncItem never needs to know which entity
    // it stands for. The rows always appear in this order.
    MasterDataSyncItem(
        title = "Configuration",
        subtitle = "Company info, taxes, currencies, payment methods",
        status = configurationStatus,
        onSync = { onSyncEntity(SyncEntity.CONFIGURATION) },
    )

    MasterDataSyncItem(
        title = "Inventory",
        subtitle = "Products, prices, UOMs",
        status = inventoryStatus,
        onSync = { onSyncEntity(SyncEntity.INVENTORY) },
    )

    MasterDataSyncItem(
        title = "Customers",
        subtitle = "Accounts and customer data",
        status = customersStatus,
        onSync = { onSyncEntity(SyncEntity.CUSTOMERS) },
    )

    MasterDataSyncItem(
        title = "Shifts",
        subtitle = "Available shifts for selection",
        status = shiftsStatus,
        onSync = { onSyncEntity(SyncEntity.SHIFTS) },
    )
}

/**
 * Renders one entity as a transparent ListItem with a title and subtitle; the trailing slot
 * depends on the status.
 */
@Composable
internal fun MasterDataSyncItem(
    title: String,
    subtitle: String,
    status: SyncStatus,
    onSync: () -> Unit,
) {
    ListItem(
        headlineContent = {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Medium,
            )
        },
        supportingContent = {
            Text(
                text = subtitle,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        },
        trailingContent = {
            when (status) {
                // Only IDLE renders a tap target. In SYNCING, SUCCESS or ERROR the row offers no
                // sync action until its status returns to IDLE.
                SyncStatus.IDLE -> {
                    // The content description includes the title, for example "Sync Inventory", so
                    // a screen reader can tell the four buttons apart.
                    IconButton(onClick = onSync) {
                        Icon(
                            Icons.Default.Sync,
                            contentDescription = "Sync $title",
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    }
                }
                // SYNCING shows a small wavy progress indicator in place of the button.
                SyncStatus.SYNCING -> {
                    RevCollWavyCircularProgress(
                        modifier = Modifier.size(ProgressSize.small),
                    )
                }
                SyncStatus.SUCCESS -> {
                    Icon(
                        Icons.Default.CheckCircle,
                        contentDescription = "Success",
                        tint = MaterialTheme.colorScheme.primary,
                    )
                }
                // Errors use the theme's error colour, while success and the sync button use
                // primary.
                SyncStatus.ERROR -> {
                    Icon(
                        Icons.Default.Error,
                        contentDescription = "Error",
                        tint = MaterialTheme.colorScheme.error,
                    )
                }
            }
        },
        colors = ListItemDefaults.colors(containerColor = Color.Transparent),
    )
}

/**
 * Builds a new formatter on each call. The pattern gives a two-digit day, an abbreviated month
 * name, a four-digit year and 24-hour time.
 */
private fun formatDateTime(timestamp: Long): String {
    // Locale.getDefault() sets the month-name language. SimpleDateFormat also formats in the
    // device's default time zone.
    val format = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault())
    return format.format(Date(timestamp))
}

// Previews

@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Preview
private fun MasterDataSyncContentPreview() {
    // The preview gives each row a different status so all four trailing widgets appear together.
    // lastSyncTime is 3,600,000 ms, or one hour, before the current time.
    RevCollTheme {
        Scaffold(
            topBar = { TopAppBar(title = { Text("Master Data") }) },
        ) { padding ->
            MasterDataSyncContent(
                state = MasterDataSyncUiState(
                    configurationStatus = SyncStatus.SUCCESS,
                    inventoryStatus = SyncStatus.IDLE,
                    customersStatus = SyncStatus.SYNCING,
                    shiftsStatus = SyncStatus.ERROR,
                    lastSyncTime = System.currentTimeMillis() - 3600000,
                ),
                onSyncAll = {},
                onSyncEntity = {},
                modifier = Modifier.padding(padding),
            )
        }
    }
}
