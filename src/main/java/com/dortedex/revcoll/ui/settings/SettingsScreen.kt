/*
 * Hosts the settings list in a scaffold with a back button and a snackbar, and wires it to the
 * view model. State flows from viewModel.uiState into SettingsScreenContent. That returns a
 * function of the scaffold's inner padding. User actions go back as SettingsUiEvent values, and
 * one-off outputs on uiEvents go to SettingsUiEventCollector with the nav controller. The default
 * view model factory comes from the App's component and throws if that is null.
 */
package com.dortedex.revcoll.ui.settings

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dortedex.revcoll.App
import com.dortedex.revcoll.ui.components.layout.rememberAdaptiveSpacing
import com.dortedex.revcoll.ui.components.layout.rememberWindowSizeClass
import com.dortedex.revcoll.ui.components.navigation.RevCollTopAppBar

/**
 * The Settings route's screen. scrollToSection names one of [settingsSectionKeys]; the list opens
 * scrolled to that section.
 */
@Composable
fun SettingsScreen(
    navController: NavController,
    scrollToSection: String? = null,
    resetInteraction: () -> Unit = {},
    viewModel: SettingsViewModel = viewModel(
        factory = (LocalContext.current.applicationContext as App).appComponent?.viewModelFactory()
            ?: throw IllegalStateException("AppComponent not initialized")
    ),
) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    val snackbarHostState = remember { SnackbarHostState() }
    // The picked content URI is sent as UploadLogo. A cancelled pick yields null and sends
    // nothing.
    val logoPickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel.onEvent(SettingsUiEvent.UploadLogo(it)) }
    }

    // Keyed on Unit, so collection starts once when the screen enters composition and stops when
    // it leaves.
    LaunchedEffect(Unit) {
        viewModel.uiEvents.collect(SettingsUiEventCollector(navController))
    }
    LaunchedEffect(scrollToSection) {
        // A null or unknown key gives -1 and no scroll. For example "fdms" gives 2, and the list
        // scrolls to item index 2.
        val index = settingsSectionKeys.indexOf(scrollToSection)
        if (index >= 0) listState.scrollToItem(index)
    }
    // Keyed on the error text, so each new message shows one snackbar. showSnackbar suspends until
    // the snackbar is dismissed or times out, so ClearError is sent only after that. Clearing
    // makes the key null, which restarts the effect, and it returns at once.
    LaunchedEffect(uiState.value.error) {
        val error = uiState.value.error ?: return@LaunchedEffect
        snackbarHostState.showSnackbar(error)
        viewModel.onEvent(SettingsUiEvent.ClearError)
    }

    // Built outside the Scaffold and invoked with the inner padding in the content slot.
    val content = SettingsScreenContent(
        windowSizeClass = rememberWindowSizeClass(),
        listState = listState,
        uiState = uiState,
        viewModel = viewModel,
        logoPickerLauncher = logoPickerLauncher,
        spacing = rememberAdaptiveSpacing(),
        resetInteraction = resetInteraction,
    )
    // Back is sent to the view model as NavigateBack and does not call navController here.
    Scaffold(
        topBar = {
            RevCollTopAppBar(
                title = "Settings",
                navigationIcon = {
                    IconButton(onClick = { viewModel.onEvent(SettingsUiEvent.NavigateBack) }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { innerPadding ->
        content(innerPadding)
    }
}
