/*
 * Holds the login screen's state as one immutable value implementing UiState: the username and
 * password form with its errors and validity, loading and sync flags, company and branch details,
 * an admin authentication dialog, and tenant ID and API URL fields with visibility flags for both
 * login and that dialog.
 */
package com.dortedex.revcoll.ui.authentication.login

import com.dortedex.revcoll.ui.authentication.models.PostLoginSyncState
import com.dortedex.revcoll.ui.base.UiState

/**
 * Every field has a default, so LoginUiState() is an empty, invalid, non-loading form with no
 * errors, Idle post-login sync and a hidden dialog, while isSynced, isConfigured and
 * isNetworkAvailable start true. Being a data class, a changed state can be made with copy. The
 * form's error fields are nullable Ints, while adminAuthError is a nullable String.
 */
data class LoginUiState(
    val username: String = "",
    val password: String = "",
    val usernameError: Int? = null,
    val passwordError: Int? = null,
    val error: Int? = null,
    val isLoading: Boolean = false,
    val isFormValid: Boolean = false,
    val isSynced: Boolean = true,
    val isConfigured: Boolean = true,
    val appVersion: String? = null,
    val postLoginSyncState: PostLoginSyncState = PostLoginSyncState.Idle,
    val isSyncEnabled: Boolean = false,
    val showSyncStatus: Boolean = false,
    val activeShiftBlockingUser: String? = null,
    val companyName: String? = null,
    val companyAddress: String? = null,
    val companyTin: String? = null,
    val companyVat: String? = null,
    val companyEmail: String? = null,
    val companyPhone: String? = null,
    val isFdmsRegistered: Boolean = false,
    val branchName: String? = null,
    val showAdminAuthDialog: Boolean = false,
    val adminAuthUsername: String = "",
    val adminAuthPassword: String = "",
    val adminAuthPasswordVisible: Boolean = false,
    val adminAuthError: String? = null,
    val isAdminAuthenticating: Boolean = false,
    val isNetworkAvailable: Boolean = true,
    val adminAuthTenantId: String = "",
    val adminAuthApiUrl: String = "",
    val showAdminAuthTenantIdField: Boolean = false,
    val showAdminAuthApiUrlField: Boolean = false,
    val loginTenantId: String = "",
    val loginApiUrl: String = "",
    val showLoginTenantIdField: Boolean = false,
    val showLoginApiUrlField: Boolean = false
) : UiState
