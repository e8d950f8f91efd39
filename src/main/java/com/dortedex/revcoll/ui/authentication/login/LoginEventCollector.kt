/*
 * Turns login screen events into navigation when used as the collector of a LoginUiEvent flow.
 * Only NavigateToHome and NavigateToSettings call into the NavHostController, and every other
 * event is ignored here. The when covers every subtype of the sealed interface, so adding a new
 * LoginUiEvent stops compilation until it is listed below.
 */
package com.dortedex.revcoll.ui.authentication.login

import androidx.navigation.NavHostController
import com.dortedex.revcoll.ui.navigation.navigateToHome
import com.dortedex.revcoll.ui.navigation.navigateToSettings
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [LoginUiEvent] events and handles navigation side effects.
 */
internal class LoginEventCollector(
    private val navController: NavHostController
) : FlowCollector<LoginUiEvent> {

    /**
     * Flow collection calls emit for one event at a time, so navigations run in the order the
     * events were emitted.
     */
    override suspend fun emit(event: LoginUiEvent) {
        when (event) {
            is LoginUiEvent.NavigateToHome -> {
                navController.navigateToHome()
            }

            is LoginUiEvent.NavigateToSettings -> {
                navController.navigateToSettings()
            }

            // The remaining events need no navigation
            is LoginUiEvent.SyncClicked,
            is LoginUiEvent.SettingsClicked,
            is LoginUiEvent.LoginClicked,
            is LoginUiEvent.UsernameChanged,
            is LoginUiEvent.PasswordChanged,
            is LoginUiEvent.ClearError -> Unit

            is LoginUiEvent.AdminAuthUsernameChanged,
            is LoginUiEvent.AdminAuthPasswordChanged,
            is LoginUiEvent.AdminAuthApiUrlChanged,
            is LoginUiEvent.AdminAuthTenantIdChanged,
            is LoginUiEvent.ToggleAdminAuthPasswordVisibility,
            is LoginUiEvent.DismissAdminAuthDialog,
            is LoginUiEvent.AdminAuthenticateClicked -> Unit

            is LoginUiEvent.LoginApiUrlChanged,
            is LoginUiEvent.LoginTenantIdChanged -> Unit

            is LoginUiEvent.RetrySync -> Unit
        }
    }
}
