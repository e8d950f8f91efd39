package com.dortedex.revcoll.ui.authentication.login

import com.dortedex.revcoll.ui.base.UiEvent

/**
 * User actions for Login screen.
 */
sealed interface LoginUiEvent : UiEvent {
    /**
     * User clicks the sync icon.
     */
    data object SyncClicked : LoginUiEvent

    /**
     * User clicks the settings icon.
     */
    data object SettingsClicked : LoginUiEvent

    /**
     * User submits the login form.
     */
    data object LoginClicked : LoginUiEvent

    /**
     * Username input changed.
     */
    data class UsernameChanged(val username: String) : LoginUiEvent

    /**
     * Password input changed.
     */
    data class PasswordChanged(val password: String) : LoginUiEvent

    /**
     * User dismisses the error message.
     */
    data object ClearError : LoginUiEvent

    /**
     * Navigate to Settings screen.
     */
    data object NavigateToSettings : LoginUiEvent

    /**
     * Retry the sync operation.
     */
    data object RetrySync : LoginUiEvent

    /**
     * Admin Auth - Username input changed.
     */
    data class AdminAuthUsernameChanged(val username: String) : LoginUiEvent

    /**
     * Admin Auth - Password input changed.
     */
    data class AdminAuthPasswordChanged(val password: String) : LoginUiEvent

    /**
     * Admin Auth - API URL input changed.
     */
    data class AdminAuthApiUrlChanged(val apiUrl: String) : LoginUiEvent

    /**
     * Admin Auth - Tenant ID input changed.
     */
    data class AdminAuthTenantIdChanged(val tenantId: String) : LoginUiEvent

    /**
     * Admin Auth - Toggle password visibility.
     */
    data object ToggleAdminAuthPasswordVisibility : LoginUiEvent

    /**
     * Admin Auth - Authenticate button clicked.
     */
    data object AdminAuthenticateClicked : LoginUiEvent

    /**
     * Admin Auth - Dismiss the authentication dialog.
     */
    data object DismissAdminAuthDialog : LoginUiEvent

    /**
     * User Auth - Login API URL changed.
     */
    data class LoginApiUrlChanged(val apiUrl: String) : LoginUiEvent

    /**
     * User Auth - Tenant ID changed.
     */
    data class LoginTenantIdChanged(val tenantId: String) : LoginUiEvent

    /**
     * Navigate to Home screen.
     */
    data object NavigateToHome : LoginUiEvent
}
