/*
 * Drives the home dashboard. `HomeScreen` collects the view model's state and one-off events, and
 * turns state flags into snackbars. Each snackbar effect reports the outcome back through
 * `onEvent`, so the view model can clear the flag that triggered it. `HomeScreenContent` is
 * stateless: it picks a single-pane layout for compact widths or two panes otherwise, then
 * overlays the bottom sheets and dialogs that `HomeUiState` flags turn on. Every user action
 * travels back as a `HomeUiEvent`. The rest of the file holds the top bar, the profile dialog, the
 * initials avatar and preview states.
 */
package com.dortedex.revcoll.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.Calculate
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.PointOfSale
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.dortedex.revcoll.App
import com.dortedex.revcoll.R
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeState
import com.dortedex.revcoll.ui.authentication.models.PostLoginSyncState
import com.dortedex.revcoll.ui.components.calculator.AdaptiveCalculator
import com.dortedex.revcoll.ui.components.indicators.RevCollPullToRefreshBox
import com.dortedex.revcoll.ui.components.layout.WindowWidthSizeClass
import com.dortedex.revcoll.ui.components.layout.rememberAdaptiveSpacing
import com.dortedex.revcoll.ui.components.layout.rememberWindowSizeClass
import com.dortedex.revcoll.ui.components.navigation.RevCollTopAppBar
import com.dortedex.revcoll.ui.home.components.CancelShiftDialog
import com.dortedex.revcoll.ui.home.components.CloseShiftDialog
import com.dortedex.revcoll.ui.home.components.PrinterBottomSheet
import com.dortedex.revcoll.ui.home.components.ReportsBottomSheet
import com.dortedex.revcoll.ui.home.components.SalesSummaryBottomSheet
import com.dortedex.revcoll.ui.home.components.ShiftDetailsBottomSheet
import com.dortedex.revcoll.ui.settings.components.AdminAuthDialog
import com.dortedex.revcoll.ui.theme.RevCollPreviewRegular
import com.dortedex.revcoll.ui.theme.RevCollPreviewSquare
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import java.util.Locale

/**
 * Home screen - Main dashboard with shift management.
 * Adaptive design that works across phone and tablet devices.
 *
 * The view model is created through the application's Dagger view model factory.
 */
@Composable
fun HomeScreen(
    navController: NavHostController,
    viewModel: HomeViewModel = viewModel(
        factory = (LocalContext.current.applicationContext as App)
            .appComponent?.viewModelFactory()
            ?: throw IllegalStateException("AppComponent not initialized")
    )
) {
    // Collection is lifecycle-aware, so state updates stop being gathered while the screen is
    // below the started state and resume when it returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // A single remembered host is shared by every snackbar effect below. Its `showSnackbar` calls
    // are queued, so snackbars requested by different effects appear one after another rather than
    // overlapping.
    val snackbarHostState = remember { SnackbarHostState() }
    // The context is captured here because `getString` is called later from inside a coroutine,
    // where composable locals cannot be read.
    val context = LocalContext.current

    // Collect one-off navigation events from the view model
    LaunchedEffect(Unit) {
        // `Unit` as the key starts this collector once when the screen enters composition and
        // keeps it running until the screen leaves. The collector object gets the nav controller
        // so that events can drive navigation.
        viewModel.uiEvents.collect(HomeUiEventCollector(navController))
    }

    // Handle errors
    LaunchedEffect(uiState.shiftError, uiState.shiftErrorMessage) {
        // Keying on both the resource id and the custom message relaunches the effect when only
        // the text changes. A message without a resource id shows nothing, because the null check
        // is on `shiftError`.
        uiState.shiftError?.let { errorResId ->
            // Use custom message if available, otherwise fall back to localized resource
            val message = uiState.shiftErrorMessage?.takeIf { it.isNotBlank() }
                ?: context.getString(errorResId)

            // `showSnackbar` suspends until the snackbar is dismissed or times out. If either key
            // changes meanwhile, this coroutine is cancelled and restarted, and the old error's
            // `DismissError` is never sent.
            snackbarHostState.showSnackbar(
                message = message,
                withDismissAction = true
            )
            // Reporting the dismissal lets the view model reset the error. If it stayed set, a
            // later identical error would leave the keys unchanged and the effect would not run
            // again.
            viewModel.onEvent(HomeUiEvent.DismissError)
        }
    }

    // Keyed on the flag alone: the effect reruns on each change, and when the flag turns false the
    // body simply does nothing.
    LaunchedEffect(uiState.showShiftRequiredSnackbar) {
        if (uiState.showShiftRequiredSnackbar) {
            // With an action label and no explicit duration, Material 3 keeps the snackbar up
            // until the user acts or dismisses it, so this call can suspend for a long time.
            val result = snackbarHostState.showSnackbar(
                message = "Start a shift to create transactions",
                actionLabel = "Start Shift",
                withDismissAction = true
            )
            // Both outcomes send an event, so the view model can lower the flag. Without that, a
            // later request would leave the key at true and no snackbar would appear.
            when (result) {
                // `ActionPerformed` means the "Start Shift" button was tapped. `Dismissed` covers
                // the close icon, a swipe and a replacement by another snackbar.
                androidx.compose.material3.SnackbarResult.ActionPerformed -> viewModel.onEvent(HomeUiEvent.SnackbarStartShiftClicked)
                androidx.compose.material3.SnackbarResult.Dismissed -> viewModel.onEvent(HomeUiEvent.DismissShiftRequiredSnackbar)
            }
        }
    }

    // Same pattern as the shift snackbar, but for a closed fiscal day: the action asks the view
    // model to open one.
    LaunchedEffect(uiState.showFiscalDayRequiredSnackbar) {
        if (uiState.showFiscalDayRequiredSnackbar) {
            val result = snackbarHostState.showSnackbar(
                message = "Open a fiscal day to create transactions",
                actionLabel = "Open",
                withDismissAction = true
            )
            when (result) {
                androidx.compose.material3.SnackbarResult.ActionPerformed -> viewModel.onEvent(HomeUiEvent.SnackbarOpenFiscalDayClicked)
                androidx.compose.material3.SnackbarResult.Dismissed -> viewModel.onEvent(HomeUiEvent.DismissFiscalDayRequiredSnackbar)
            }
        }
    }

    // Same pattern for an empty product catalogue: the action asks the view model to run a sync.
    LaunchedEffect(uiState.showNoProductsSnackbar) {
        if (uiState.showNoProductsSnackbar) {
            val result = snackbarHostState.showSnackbar(
                message = "No products available. Sync to load products.",
                actionLabel = "Sync",
                withDismissAction = true
            )
            when (result) {
                androidx.compose.material3.SnackbarResult.ActionPerformed -> viewModel.onEvent(HomeUiEvent.SnackbarSyncClicked)
                androidx.compose.material3.SnackbarResult.Dismissed -> viewModel.onEvent(HomeUiEvent.DismissNoProductsSnackbar)
            }
        }
    }

    // Sync result snackbar with optional action
    LaunchedEffect(uiState.syncSnackbarMessage) {
        // A null message ends the effect at once. This is also what happens when the message is
        // cleared after dismissal.
        val message = uiState.syncSnackbarMessage ?: return@LaunchedEffect
        val action = uiState.syncSnackbarAction
        // Maps the stored action to a button label. For example, `RETRY` becomes "Retry". A null
        // action gives a null label, so the snackbar has only a dismiss icon and falls back to the
        // short default duration.
        val label = when (action) {
            SyncSnackbarAction.VIEW_DETAILS -> "View Details"
            SyncSnackbarAction.RETRY -> "Retry"
            null -> null
        }
        val result = snackbarHostState.showSnackbar(
            message = message,
            actionLabel = label,
            withDismissAction = true
        )
        when (result) {
            // Both labels send the same event. The view model must tell "View Details" from
            // "Retry" using the action it stored alongside the message.
            androidx.compose.material3.SnackbarResult.ActionPerformed ->
                viewModel.onEvent(HomeUiEvent.SyncSnackbarActionClicked)
            androidx.compose.material3.SnackbarResult.Dismissed ->
                viewModel.onEvent(HomeUiEvent.DismissSyncSnackbar)
        }
    }

    // Show print feedback to the user
    LaunchedEffect(uiState.printFeedbackMessage) {
        // Feedback messages have no action button, so they use the short default duration.
        // Dismissal is reported only after the snackbar has gone.
        uiState.printFeedbackMessage?.let { message ->
            snackbarHostState.showSnackbar(
                message = message,
                withDismissAction = true
            )
            viewModel.onEvent(HomeUiEvent.DismissPrintFeedback)
        }
    }

    // Fiscal day timing comes from its own flow rather than `HomeUiState`, and is passed
    // separately to the content.
    val fiscalDayState by viewModel.fiscalDayTimeState.collectAsStateWithLifecycle()
    // From here down, the UI sees only plain state and a callback, which is what makes the content
    // previewable without a view model.
    HomeScreenContent(
        uiState = uiState,
        onEvent = viewModel::onEvent,
        snackbarHostState = snackbarHostState,
        fiscalDayTimeState = fiscalDayState
    )
}

/**
 * Home screen content — pure stateless composable.
 * No view model dependencies — directly previewable by Android Studio.
 *
 * Adapts to window size:
 * - Compact (phone): single pane with pull-to-refresh
 * - Wider windows (tablet): two-pane layout with shift management on the left and quick actions on the right
 */
@Composable
internal fun HomeScreenContent(
    uiState: HomeUiState,
    onEvent: (HomeUiEvent) -> Unit,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    fiscalDayTimeState: FiscalDayTimeState = FiscalDayTimeState.NotOpen
) {
    // Profile dialog visibility is local UI state that the view model never sees. It resets to
    // closed whenever this composable leaves composition.
    var showProfileDialog by remember { mutableStateOf(false) }
    val windowSizeClass = rememberWindowSizeClass()
    val adaptiveSpacing = rememberAdaptiveSpacing()
    // Only the `COMPACT` width class gets the single-pane layout; every other class uses the
    // two-pane row.
    val isCompact = windowSizeClass.widthSizeClass == WindowWidthSizeClass.COMPACT
    // The message is non-null only during a post-login sync, and is shown by the refresh
    // indicator. For any other sync state it is null.
    val syncMessage = (uiState.syncStatus as? PostLoginSyncState.Syncing)?.message
    // Both layouts use the same three-column grid for quick actions.
    val quickActionsColumns = 3

    Scaffold(
        topBar = {
            HomeTopAppBar(
                userName = uiState.userName.orEmpty(),
                companyName = uiState.companyName.orEmpty(),
                showProfileDialog = showProfileDialog,
                onAvatarClick = { showProfileDialog = true },
                onDismissProfileDialog = { showProfileDialog = false },
                onSettingsClick = { onEvent(HomeUiEvent.SettingsClicked) }
            )
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState) { data ->
                Snackbar(snackbarData = data)
            }
        }
    ) { paddingValues ->
        if (isCompact) {
            // The indicator spins either for a user pull-to-refresh or while the post-login sync
            // runs, so a sync shows progress even without a pull.
            val isRefreshing = uiState.isRefreshing || uiState.syncStatus is PostLoginSyncState.Syncing
            RevCollPullToRefreshBox(
                isRefreshing,
                { onEvent(HomeUiEvent.Refresh) },
                Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                syncMessage
            ) {
                // The body object is built fresh on each recomposition, and `Content` is invoked
                // with it as the receiver.
                with(
                    HomeScreenContentBody(
                        uiState = uiState,
                        onEvent = onEvent,
                        adaptiveSpacing = adaptiveSpacing,
                        quickActionsColumns = quickActionsColumns,
                        fiscalDayTimeState = fiscalDayTimeState
                    )
                ) { Content() }
            }
        } else {
            // Equal `weight(1f)` on both children splits the row's width in half, after the screen
            // padding and the content-spacing gap.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(adaptiveSpacing.screenPadding),
                horizontalArrangement = Arrangement.spacedBy(adaptiveSpacing.contentSpacing)
            ) {
                // Same refresh rule as the compact branch. In the two-pane layout only the left
                // pane can be pulled.
                val isRefreshing = uiState.isRefreshing || uiState.syncStatus is PostLoginSyncState.Syncing
                // Left pane: shift management
                RevCollPullToRefreshBox(
                    isRefreshing,
                    { onEvent(HomeUiEvent.Refresh) },
                    Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    syncMessage
                ) {
                    // The shift management content sits inside the refresh box, so pulling it
                    // triggers `HomeUiEvent.Refresh`.
                    HomeScreenPullToRefreshContent(
                        uiState = uiState,
                        onEvent = onEvent,
                        fiscalDayTimeState = fiscalDayTimeState,
                        adaptiveSpacing = adaptiveSpacing
                    )
                }
                // Right pane: quick actions
                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    shape = MaterialTheme.shapes.large,
                    color = MaterialTheme.colorScheme.surfaceContainerLow,
                    tonalElevation = 1.dp
                ) {
                    // `buildQuickActions` is composable because it reads string resources, so it
                    // has to be called here during composition.
                    HomeQuickActionsPane(
                        quickActions = buildQuickActions(uiState, onEvent),
                        columns = quickActionsColumns,
                        adaptiveSpacing = adaptiveSpacing
                    )
                }
            }
        }
    }

    // The sheets and dialogs below are composed outside the `Scaffold` and are each shown only
    // while their flag is true. Closing one is always routed back through `onEvent`.
    if (uiState.showPrinterSheet) {
        PrinterBottomSheet(
            uiState.printerName,
            uiState.printerAddress,
            { onEvent(HomeUiEvent.NavigateToPrinterSettings) },
            { onEvent(HomeUiEvent.DismissPrinterSheet) }
        )
    }

    if (uiState.showShiftDetails) {
        // Show the active shift, or the next planned one when no shift is running
        val shift = uiState.activeShift ?: uiState.nextAvailableShift
        // If there is neither an active nor a next shift, nothing is shown even though
        // `showShiftDetails` is true.
        if (shift != null) {
            // The second argument is true only when the active shift is the one shown. The start
            // and mid-shift print callbacks use the shown shift's id.
            ShiftDetailsBottomSheet(
                shift,
                uiState.activeShift != null,
                uiState.transactionCount,
                uiState.todaysSales,
                uiState.shiftDuration,
                uiState.isStartingShift,
                uiState.isClosingShift,
                uiState.isCancellingShift,
                { onEvent(HomeUiEvent.DismissShiftDetails) },
                { onEvent(HomeUiEvent.PrintMidShiftReport(shift.shiftId)) },
                { onEvent(HomeUiEvent.CloseShiftClicked) },
                { onEvent(HomeUiEvent.CancelShiftClicked) },
                { onEvent(HomeUiEvent.StartShiftClicked(shift.shiftId)) }
            )
        }
    }

    if (uiState.showCloseShiftDialog) {
        // The active shift is read when this composes, so the confirm lambda uses the shift that
        // was active when the dialog appeared.
        val activeShift = uiState.activeShift
        CloseShiftDialog(
            {
                // With no active shift, confirming sends no event, and the dialog stays open until
                // it is dismissed.
                if (activeShift != null) {
                    onEvent(HomeUiEvent.ConfirmCloseShift(activeShift.shiftId))
                }
            },
            { onEvent(HomeUiEvent.DismissCloseShiftDialog) }
        )
    }

    if (uiState.showCancelShiftDialog) {
        val activeShift = uiState.activeShift
        // The supervisor credentials, the reason and the optional notes are passed on unchanged
        // inside the `ConfirmCancelShift` event, together with the active shift id.
        CancelShiftDialog(
            { supervisorUsername: String, supervisorPassword: String, cancellationReason: String, notes: String? ->
                if (activeShift != null) {
                    onEvent(
                        HomeUiEvent.ConfirmCancelShift(
                            activeShift.shiftId,
                            supervisorUsername,
                            supervisorPassword,
                            cancellationReason,
                            notes
                        )
                    )
                }
            },
            { onEvent(HomeUiEvent.DismissCancelShiftDialog) }
        )
    }

    // The calculator is always composed; its visibility is passed in as a parameter rather than
    // decided by an `if` here.
    AdaptiveCalculator(
        uiState.showCalculator,
        { onEvent(HomeUiEvent.DismissCalculator) }
    )

    if (uiState.showReportsSheet) {
        // With no active shift, the shift id falls back to `0L`. The second argument is true only
        // when at least one transaction exists; for example, a count of 15 gives true.
        ReportsBottomSheet(
            uiState.activeShift?.shiftId ?: 0L,
            uiState.transactionCount > 0,
            { onEvent(HomeUiEvent.PrintShiftReport) },
            { onEvent(HomeUiEvent.ReprintLastReceipt) },
            { onEvent(HomeUiEvent.ViewSalesSummary) },
            { onEvent(HomeUiEvent.DismissReportsSheet) }
        )
    }

    if (uiState.showSalesSummary) {
        // The summary shows the same sales total, transaction count and average that are held in
        // `HomeUiState`.
        SalesSummaryBottomSheet(
            uiState.todaysSales,
            uiState.transactionCount,
            uiState.averageTransaction,
            onDismiss = { onEvent(HomeUiEvent.DismissSalesSummary) }
        )
    }

    // The admin dialog is fully controlled. Every field value comes from `uiState`, and every
    // keystroke or toggle goes back as an event, so the view model owns the credentials. The
    // tenant id and API URL fields appear only when their flags are set.
    if (uiState.showAdminAuthDialog) {
        AdminAuthDialog(
            uiState.adminAuthUsername,
            { onEvent(HomeUiEvent.AdminAuthUsernameChanged(it)) },
            uiState.adminAuthPassword,
            { onEvent(HomeUiEvent.AdminAuthPasswordChanged(it)) },
            { onEvent(HomeUiEvent.AdminAuthenticateClicked) },
            { onEvent(HomeUiEvent.DismissAdminAuthDialog) },
            uiState.adminAuthPasswordVisible,
            { onEvent(HomeUiEvent.ToggleAdminAuthPasswordVisibility) },
            error = uiState.adminAuthError,
            isAuthenticating = uiState.isAdminAuthenticating,
            isNetworkAvailable = uiState.isNetworkAvailable,
            title = "Settings Access",
            subtitle = "Administrator credentials required to access settings.",
            tenantId = uiState.adminAuthTenantId,
            onTenantIdChange = { onEvent(HomeUiEvent.AdminAuthTenantIdChanged(it)) },
            showTenantId = uiState.showAdminAuthTenantIdField,
            apiUrl = uiState.adminAuthApiUrl,
            onApiUrlChange = { onEvent(HomeUiEvent.AdminAuthApiUrlChanged(it)) },
            showApiUrl = uiState.showAdminAuthApiUrlField
        )
    }
}

/**
 * Build the list of quick actions for the HomeScreen.
 */
@Composable
internal fun buildQuickActions(
    uiState: HomeUiState,
    events: (HomeUiEvent) -> Unit
): List<com.dortedex.revcoll.ui.home.components.QuickActionItem> {
    // List order sets the grid order. "New transaction" depends on `canStartTransaction` and
    // "Reports" needs an active shift; the other four are always enabled.
    return listOf(
        com.dortedex.revcoll.ui.home.components.QuickActionItem(
            id = "new_transaction",
            label = stringResource(R.string.new_transaction),
            icon = Icons.Default.PointOfSale,
            enabled = uiState.canStartTransaction,
            onClick = { events(HomeUiEvent.NewTransactionClicked) }
        ),
        com.dortedex.revcoll.ui.home.components.QuickActionItem(
            id = "history",
            label = stringResource(R.string.history_label),
            icon = Icons.Default.History,
            enabled = true,
            onClick = { events(HomeUiEvent.HistoryClicked) }
        ),
        com.dortedex.revcoll.ui.home.components.QuickActionItem(
            id = "accounts",
            label = stringResource(R.string.accounts_label),
            icon = Icons.Default.People,
            enabled = true,
            onClick = { events(HomeUiEvent.AccountsClicked) }
        ),
        com.dortedex.revcoll.ui.home.components.QuickActionItem(
            id = "inventory",
            label = stringResource(R.string.inventory),
            icon = Icons.Default.Inventory2,
            enabled = true,
            onClick = { events(HomeUiEvent.InventoryClicked) }
        ),
        com.dortedex.revcoll.ui.home.components.QuickActionItem(
            id = "reports",
            label = stringResource(R.string.reports),
            icon = Icons.Default.Assessment,
            enabled = uiState.activeShift != null,
            onClick = { events(HomeUiEvent.ReportsClicked) }
        ),
        com.dortedex.revcoll.ui.home.components.QuickActionItem(
            id = "calculator",
            label = stringResource(R.string.calculator),
            icon = Icons.Default.Calculate,
            enabled = true,
            onClick = { events(HomeUiEvent.CalculatorClicked) }
        )
    )
}

/**
 * The app bar shows the app name with the user's avatar as its only action. Tapping the avatar
 * opens the profile dialog, whose visibility the caller owns.
 */
@Composable
private fun HomeTopAppBar(
    userName: String,
    companyName: String,
    showProfileDialog: Boolean,
    onAvatarClick: () -> Unit,
    onDismissProfileDialog: () -> Unit,
    onSettingsClick: () -> Unit
) {
    RevCollTopAppBar(
        title = stringResource(R.string.app_name),
        titleColor = MaterialTheme.colorScheme.primary,
        actions = {
            UserAvatar(
                userName = userName,
                onClick = onAvatarClick
            )
        }
    )

    if (showProfileDialog) {
        // Settings first closes the dialog and then forwards the click, so the dialog is not left
        // open behind the settings flow.
        ProfileMenuDialog(
            userName = userName,
            companyName = companyName,
            onDismiss = onDismissProfileDialog,
            onSettingsClick = {
                onDismissProfileDialog()
                onSettingsClick()
            }
        )
    }
}

/**
 * A centred dialog with a large avatar, the user and company names, and Settings and Close
 * buttons. It closes on back press or an outside tap.
 */
@Composable
private fun ProfileMenuDialog(
    userName: String,
    companyName: String,
    onDismiss: () -> Unit,
    onSettingsClick: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        Surface(
            shape = MaterialTheme.shapes.extraLarge,
            color = MaterialTheme.colorScheme.surface,
            tonalElevation = 6.dp
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Tapping the large avatar closes the dialog, just as the Close button does.
                UserAvatar(
                    userName = userName,
                    onClick = onDismiss,
                    size = 64.dp
                )
                Text(
                    text = userName,
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    text = companyName,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                TextButton(onClick = onSettingsClick) {
                    Text(text = "Settings")
                }
                TextButton(onClick = onDismiss) {
                    Text(text = "Close")
                }
            }
        }
    }
}

/**
 * A circular avatar with the user's initials that runs `onClick` when tapped. The default 40 dp
 * suits the app bar; larger sizes are used in the dialog.
 */
@Composable
private fun UserAvatar(
    userName: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 40.dp
) {
    // Keyed on the name, so the initials are worked out again only when the name changes.
    val initials = remember(userName) { getInitials(userName) }

    // Padding comes before `size`, so the end gap sits outside the circle. Clipping comes before
    // the background and click handler, so the fill and the touch ripple both follow the circle.
    Box(
        modifier = modifier
            .padding(end = RevCollTokens.spacingSmall)
            .size(size)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = initials,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.Medium,
            // Larger avatars get a larger text style
            style = if (size > 50.dp) {
                // 64 dp in the profile dialog exceeds the 50 dp threshold and gets the headline
                // style. The default 40 dp app-bar avatar gets `titleMedium`.
                MaterialTheme.typography.headlineMedium
            } else {
                MaterialTheme.typography.titleMedium
            }
        )
    }
}

/**
 * Initials from the first and last word of the name, the first two letters of a single word,
 * or "U" when the name is empty.
 */
private fun getInitials(fullName: String?): String {
    // Blank or null names skip straight to "U". Otherwise the name is trimmed and split on
    // whitespace runs; for example, "  mary ann lee " gives `["mary","ann","lee"]`.
    if (!fullName.isNullOrBlank()) {
        val parts = fullName.trim().split(Regex("\\s+"))
        // With two or more words, only the first and last count: `["mary","ann","lee"]` gives
        // "ML".
        if (parts.size >= 2) {
            val first = parts.first().firstOrNull()?.uppercaseChar() ?: ""
            val last = parts.last().firstOrNull()?.uppercaseChar() ?: ""
            return "$first$last"
        }
        if (parts.size == 1) {
            // A single word gives its first two letters in upper case: "alice" gives "AL", and a
            // one-letter name "a" gives just "A".
            return parts.first().take(2).uppercase(Locale.ROOT)
        }
    }
    return "U"
}

/**
 * Phone preview with no active shift and an open fiscal day, so "Reports" shows disabled while the
 * other actions are enabled.
 */
@Preview
@Composable
private fun HomeScreenNoShiftPreview() {
    RevCollTheme {
        // Fields not listed here take the defaults declared on `HomeUiState`.
        val previewState = HomeUiState(
            activeShift = null,
            availableShifts = emptyList(),
            isShiftDataLoading = false,
            userName = "John Smith",
            companyName = "ABC Trading Company",
            todaysSales = 1250.00,
            transactionCount = 15,
            averageTransaction = 83.33,
            printerName = "Zebra ZQ520",
            printerAddress = "192.168.1.100",
            isFiscalDayOpen = true,
            syncStatus = PostLoginSyncState.Success(emptyList()),
            fdmsReadiness = com.dortedex.revcoll.domain.models.FdmsReadiness.Ready(
                deviceId = "FD12345678",
                taxpayerName = "ABC Trading Co.",
                tin = "123456789"
            ),
            isNetworkAvailable = true,
            productCount = 42,
        )
        // A no-op callback, so taps in the preview change nothing.
        val events: (HomeUiEvent) -> Unit = {}
        HomeScreenContent(
            uiState = previewState,
            onEvent = events,
            fiscalDayTimeState = com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeState.Normal(hoursElapsed = 2f, hoursRemaining = 22f)
        )
    }
}

/**
 * Phone preview with a started shift, so the quick actions include an enabled "Reports" tile.
 */
@Preview
@Composable
private fun HomeScreenWithShiftPreview() {
    RevCollTheme {
        val previewState = HomeUiState(
            activeShift = ShiftEntity(
                shiftId = 1L,
                userId = 100L,
                userName = "John Smith",
                shiftStatus = "STARTED",
                shiftType = "Morning Shift",
                assignedArea = "Zone A"
            ),
            availableShifts = emptyList(),
            isShiftDataLoading = false,
            userName = "John Smith",
            companyName = "ABC Trading Company",
            todaysSales = 1250.00,
            transactionCount = 15,
            averageTransaction = 83.33,
            printerName = "Zebra ZQ520",
            printerAddress = "192.168.1.100",
            isFiscalDayOpen = true,
            syncStatus = PostLoginSyncState.Success(emptyList()),
            fdmsReadiness = com.dortedex.revcoll.domain.models.FdmsReadiness.Ready(
                deviceId = "FD12345678",
                taxpayerName = "ABC Trading Co.",
                tin = "123456789"
            ),
            isNetworkAvailable = true,
            productCount = 42,
        )
        val events: (HomeUiEvent) -> Unit = {}
        HomeScreenContent(
            uiState = previewState,
            onEvent = events,
            fiscalDayTimeState = com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeState.Normal(hoursElapsed = 2f, hoursRemaining = 22f)
        )
    }
}

/**
 * Minimal state on the square preview device. With no printer values set, the printer fields keep
 * their defaults, and the fiscal day is shown as not open.
 */
@RevCollPreviewSquare
@Composable
private fun HomeScreenNotConfiguredPreview() {
    RevCollTheme {
        val previewState = HomeUiState(
            activeShift = null,
            availableShifts = emptyList(),
            isShiftDataLoading = false,
            userName = "Demo User",
            companyName = "Demo Company",
            // No printer — NotConfigured
            isNetworkAvailable = true,
            syncStatus = PostLoginSyncState.Success(emptyList())
        )
        val events: (HomeUiEvent) -> Unit = {}
        HomeScreenContent(
            uiState = previewState,
            onEvent = events,
            fiscalDayTimeState = com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeState.NotOpen
        )
    }
}

/**
 * Preview of the refreshing state. The `Syncing` status alone makes the indicator spin and show
 * its message, without setting `isRefreshing`.
 */
@Preview
@Composable
private fun HomeScreenRefreshingPreview() {
    RevCollTheme {
        val previewState = HomeUiState(
            activeShift = ShiftEntity(
                shiftId = 1L,
                userId = 100L,
                userName = "John Smith",
                shiftStatus = "STARTED",
                shiftType = "Morning Shift",
                assignedArea = null
            ),
            availableShifts = emptyList(),
            isShiftDataLoading = false,
            userName = "John Smith",
            companyName = "ABC Trading Company",
            todaysSales = 1250.00,
            transactionCount = 15,
            syncStatus = PostLoginSyncState.Syncing(message = "Synchronizing..."),
            isNetworkAvailable = true
        )
        val events: (HomeUiEvent) -> Unit = {}
        HomeScreenContent(
            uiState = previewState,
            onEvent = events,
            fiscalDayTimeState = com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeState.Normal(hoursElapsed = 2f, hoursRemaining = 22f)
        )
    }
}

/** Tablet preview — medium */
@RevCollPreviewSquare
@Composable
private fun HomeScreenTabletMediumPreview() {
    // Leaves `snackbarHostState` and `fiscalDayTimeState` at their defaults, so the fiscal day
    // shows as not open.
    RevCollTheme {
        HomeScreenContent(
            uiState = previewHomeUiState(),
            onEvent = {}
        )
    }
}

/** Tablet preview — expanded */
@RevCollPreviewRegular
@Composable
private fun HomeScreenTabletExpandedPreview() {
    // Same shared state as the medium tablet preview, rendered on the regular preview device to
    // check the two-pane layout.
    RevCollTheme {
        HomeScreenContent(
            uiState = previewHomeUiState(),
            onEvent = {}
        )
    }
}

/**
 * Sample state with an active shift, used by the tablet previews.
 */
internal fun previewHomeUiState(): HomeUiState {
    // Shared by both tablet previews. It has an active shift, a ready fiscal device and 15
    // transactions, which enables every quick action that depends on state.
    return HomeUiState(
        activeShift = ShiftEntity(
            shiftId = 1L,
            userId = 100L,
            userName = "John Smith",
            shiftStatus = "STARTED",
            shiftType = "Morning Shift",
            assignedArea = "Zone A"
        ),
        todaysSales = 1250.0,
        transactionCount = 15,
        averageTransaction = 83.33,
        printerName = "Zebra ZQ520",
        printerAddress = "192.168.1.100",
        isFiscalDayOpen = true,
        fdmsReadiness = FdmsReadiness.Ready(
            deviceId = "FD12345678",
            taxpayerName = "ABC Trading Co.",
            tin = "123456789"
        ),
        isNetworkAvailable = true,
        productCount = 42,
        companyName = "ABC Trading Company",
        userName = "John Smith"
    )
}
