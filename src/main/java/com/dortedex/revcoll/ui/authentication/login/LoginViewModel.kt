/*
 * Drives the login screen through one LoginUiState flow, which every handler changes by copying
 * the current state inside update. Screen events become credential checks, admin dialog steps and
 * sync requests. On construction it starts several independent loaders: app version, saved
 * username, sync eligibility, company branding, network watching and missing-config detection.
 * Most of them run as coroutines, so they finish in no fixed order. A login click first checks who
 * owns the active shift, then tries the server when connected, and uses cached offline credentials
 * only after a NetworkFailure or when there is no connection. Both success paths unlock the
 * SessionGatekeeper before sending NavigateToHome.
 */
package com.dortedex.revcoll.ui.authentication.login

import android.app.Application
import android.content.pm.PackageManager
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.R
import com.dortedex.revcoll.data.api.dto.LoginPosUserCommand
import com.dortedex.revcoll.data.api.dto.LogoutPosUserCommand
import com.dortedex.revcoll.data.api.dto.UserProfile
import com.dortedex.revcoll.data.api.dto.UserRole
import com.dortedex.revcoll.data.api.exceptions.ApiException
import com.dortedex.revcoll.data.api.services.AuthApiService
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.data.database.modern.repositories.contracts.TransactionSuspendRepository
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.SessionGatekeeper
import com.dortedex.revcoll.infrastructure.SessionManager
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import com.dortedex.revcoll.infrastructure.sync.PostLoginSyncManager
import com.dortedex.revcoll.infrastructure.sync.SyncConstraintManager
import com.dortedex.revcoll.ui.admin.AdminAuthManager
import com.dortedex.revcoll.ui.admin.AdminAuthResult
import com.dortedex.revcoll.ui.authentication.models.AuthenticatedUserDisplayable
import com.dortedex.revcoll.ui.authentication.models.PostLoginSyncState
import com.dortedex.revcoll.ui.base.BaseViewModel
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Login ViewModel with offline-first authentication.
 * Only marshal accounts may log in via the API; cached credentials allow offline login.
 * Company branding is loaded from the cached device state or from the DataStore.
 */
class LoginViewModel @Inject constructor(
    private val transactionRepository: TransactionSuspendRepository,
    private val dataStoreManager: DataStoreManager,
    private val syncConstraintManager: SyncConstraintManager,
    private val application: Application,
    private val ioDispatcher: CoroutineDispatcher,
    private val authApiService: AuthApiService,
    private val sessionManager: SessionManager,
    private val networkMonitor: NetworkMonitor,
    private val postLoginSyncManager: PostLoginSyncManager,
    private val deviceStateDao: DeviceStateDao,
    private val adminAuthManager: AdminAuthManager,
    private val getFdmsReadinessUseCase: GetFdmsReadinessUseCase,
    private val sessionGatekeeper: SessionGatekeeper
) : BaseViewModel<LoginUiState, LoginUiEvent>() {

    /**
     * The single source of screen state. Every change in this class goes through update with a
     * copy of the current value, so concurrent coroutines replace whole snapshots rather than
     * assigning single fields.
     */
    public override val _uiState: MutableStateFlow<LoginUiState> = MutableStateFlow(LoginUiState())

    /**
     * Only loadAppVersion does its work synchronously. The other calls launch coroutines, so their
     * state updates can land in any order. None of them depends on another's result, except that
     * the sync observer must be collecting before a login can start a sync.
     */
    init {
        loadAppVersion()
        observePostLoginSync()
        checkExistingSession()
        checkSyncEligibility()
        loadCompanyBranding()
        observeNetworkState()
        checkLoginConfigStatus()
    }

    /**
     * Routes each screen event to a state change or a handler. Text-field events for the main form
     * re-run validateForm after storing the new text, while dialog and config-field edits only
     * clear the matching error.
     */
    override fun onEvent(event: LoginUiEvent) {
        when (event) {
            is LoginUiEvent.UsernameChanged -> {
                _uiState.update { it.copy(username = event.username) }
                validateForm()
            }
            is LoginUiEvent.PasswordChanged -> {
                _uiState.update { it.copy(password = event.password) }
                validateForm()
            }
            is LoginUiEvent.LoginClicked -> handleLogin()
            is LoginUiEvent.SettingsClicked -> {
                // The config status is read again on every Settings tap, so the tenant and URL
                // fields appear only for what is missing right now. The as? cast yields null for
                // any other result, which hides both fields.
                viewModelScope.launch(ioDispatcher) {
                    val configStatus = adminAuthManager.checkConfigStatus()
                    val config = configStatus as? AdminAuthResult.ConfigRequired
                    _uiState.update { it.copy(
                        showAdminAuthDialog = true,
                        adminAuthUsername = "",
                        adminAuthPassword = "",
                        adminAuthError = null,
                        isAdminAuthenticating = false,
                        adminAuthTenantId = "",
                        adminAuthApiUrl = "",
                        showAdminAuthTenantIdField = config?.missingTenantId == true,
                        showAdminAuthApiUrlField = config?.missingApiUrl == true
                    ) }
                }
            }
            is LoginUiEvent.SyncClicked -> syncAll()
            is LoginUiEvent.RetrySync -> {
                // The sync status is shown right away. The manager's status updates later fill it
                // through observePostLoginSync.
                _uiState.update { it.copy(showSyncStatus = true) }
                // Unlike syncAll, a retry does not raise isLoading, so the form stays usable while
                // the sync runs again.
                postLoginSyncManager.performPostLoginSync()
            }
            is LoginUiEvent.ClearError -> {
                // Only the main form error is cleared here. adminAuthError is reset separately by
                // the dialog's own edit and dismiss events.
                _uiState.update { it.copy(error = null) }
            }
            is LoginUiEvent.NavigateToHome, is LoginUiEvent.NavigateToSettings -> {
                // Navigation handled by screen, no state change needed here
            }
            // Admin Authentication Dialog events
            is LoginUiEvent.AdminAuthUsernameChanged -> {
                // Editing any dialog field clears adminAuthError, so a stale message from the last
                // attempt vanishes as soon as the user changes input.
                _uiState.update { it.copy(adminAuthUsername = event.username, adminAuthError = null) }
            }
            is LoginUiEvent.AdminAuthPasswordChanged -> {
                _uiState.update { it.copy(adminAuthPassword = event.password, adminAuthError = null) }
            }
            is LoginUiEvent.ToggleAdminAuthPasswordVisibility -> {
                // Flips the current value inside update, so two quick taps always end where they
                // started.
                _uiState.update { it.copy(adminAuthPasswordVisible = !it.adminAuthPasswordVisible) }
            }
            is LoginUiEvent.AdminAuthenticateClicked -> handleAdminAuthenticate()
            is LoginUiEvent.DismissAdminAuthDialog -> {
                // Dismissal resets every dialog field to the same blank values the Settings tap
                // uses, so a reopened dialog never shows earlier credentials or config input.
                _uiState.update { it.copy(
                    showAdminAuthDialog = false,
                    adminAuthUsername = "",
                    adminAuthPassword = "",
                    adminAuthError = null,
                    isAdminAuthenticating = false,
                    adminAuthTenantId = "",
                    adminAuthApiUrl = "",
                    showAdminAuthTenantIdField = false,
                    showAdminAuthApiUrlField = false
                ) }
            }
            is LoginUiEvent.AdminAuthTenantIdChanged -> {
                _uiState.update { it.copy(adminAuthTenantId = event.tenantId, adminAuthError = null) }
            }
            is LoginUiEvent.AdminAuthApiUrlChanged -> {
                _uiState.update { it.copy(adminAuthApiUrl = event.apiUrl, adminAuthError = null) }
            }
            is LoginUiEvent.LoginTenantIdChanged -> {
                // Editing a login config field also clears the main login error, matching how the
                // dialog fields clear adminAuthError.
                _uiState.update { it.copy(loginTenantId = event.tenantId, error = null) }
            }
            is LoginUiEvent.LoginApiUrlChanged -> {
                _uiState.update { it.copy(loginApiUrl = event.apiUrl, error = null) }
            }
        }
    }

    /**
     * Decides at start-up whether the login form needs tenant and API URL fields. Any result other
     * than ConfigRequired hides both. loginViaApi also reads these flags to choose between typed
     * and saved values.
     */
    private fun checkLoginConfigStatus() {
        viewModelScope.launch(ioDispatcher) {
            val configStatus = adminAuthManager.checkConfigStatus()
            val config = configStatus as? AdminAuthResult.ConfigRequired
            _uiState.update { it.copy(
                showLoginTenantIdField = config?.missingTenantId == true,
                showLoginApiUrlField = config?.missingApiUrl == true
            ) }
        }
    }

    /**
     * Validates the dialog input synchronously, then authenticates on ioDispatcher and maps each
     * AdminAuthResult to dialog state. Only Success closes the dialog and navigates.
     */
    private fun handleAdminAuthenticate() {
        val state = _uiState.value
        val username = state.adminAuthUsername.trim()
        val password = state.adminAuthPassword
        // The tenant is sent only when its field is visible and the trimmed text is non-empty;
        // otherwise null is passed. For example, "  " with the field shown becomes null, not an
        // empty string.
        val tenantId = state.adminAuthTenantId.trim().takeIf { state.showAdminAuthTenantIdField && it.isNotEmpty() }
        val apiUrl = state.adminAuthApiUrl.trim().takeIf { state.showAdminAuthApiUrlField && it.isNotEmpty() }
        
        // The password is checked untrimmed, so a password of spaces passes this test while a
        // username of spaces does not.
        if (username.isEmpty() || password.isEmpty()) {
            _uiState.update { it.copy(adminAuthError = "Please enter username and password") }
            return
        }
        
        viewModelScope.launch(ioDispatcher) {
            // The busy flag is raised inside the coroutine, so it only becomes visible once the
            // launch has started. Every branch below clears it again.
            _uiState.update { it.copy(isAdminAuthenticating = true, adminAuthError = null) }
            
            val result = adminAuthManager.authenticateAdmin(username, password, tenantId, apiUrl)
            
            when (result) {
                is AdminAuthResult.Success -> {
                    Log.i(TAG, "Admin authentication successful for settings access")
                    // A successful admin sign-in also hides the login form's config fields,
                    // besides clearing the dialog credentials.
                    _uiState.update { it.copy(
                        showAdminAuthDialog = false,
                        adminAuthUsername = "",
                        adminAuthPassword = "",
                        isAdminAuthenticating = false,
                        showLoginTenantIdField = false,
                        showLoginApiUrlField = false
                    ) }
                    // Trigger navigation via one-time event
                    sendEvent(LoginUiEvent.NavigateToSettings)
                }
                is AdminAuthResult.NetworkRequired -> {
                    _uiState.update { it.copy(
                        isAdminAuthenticating = false,
                        adminAuthError = application.getString(R.string.admin_settings_internet_required)
                    ) }
                }
                is AdminAuthResult.NotAdministrator -> {
                    _uiState.update { it.copy(
                        isAdminAuthenticating = false,
                        adminAuthError = application.getString(R.string.administrator_account_required)
                    ) }
                }
                is AdminAuthResult.ConfigRequired -> {
                    // The typed username and password stay in place, so the user only fills in the
                    // newly shown fields and retries.
                    _uiState.update { it.copy(
                        isAdminAuthenticating = false,
                        adminAuthError = "Please provide the missing configuration",
                        showAdminAuthTenantIdField = result.missingTenantId,
                        showAdminAuthApiUrlField = result.missingApiUrl
                    ) }
                }
                is AdminAuthResult.Error -> {
                    _uiState.update { it.copy(
                        isAdminAuthenticating = false,
                        adminAuthError = result.message
                    ) }
                }
            }
        }
    }

    /**
     * Observe network connectivity changes from the NetworkMonitor.
     * Triggers a sync eligibility check when network becomes available.
     */
    private fun observeNetworkState() {
        // This runs on viewModelScope's default dispatcher. Only a true value triggers a check,
        // and going offline does not change isSyncEnabled.
        viewModelScope.launch {
            // Each emission of true starts a new checkSyncEligibility coroutine, so repeated
            // reconnects can launch several checks. Each check writes only isSyncEnabled, and the
            // last one to finish wins.
            networkMonitor.isConnectedFlow().collect { isConnected ->
                if (isConnected) {
                    Log.i(TAG, "Network state changed to ONLINE, checking sync eligibility")
                    checkSyncEligibility()
                }
            }
        }
    }

    /**
     * Sync is only offered when a tenant is configured and the stored token is valid.
     */
    private fun checkSyncEligibility() {
        // Reads both values on ioDispatcher and writes only isSyncEnabled. It is called at
        // start-up, on reconnect and after an API login, so the button follows the stored token.
        viewModelScope.launch(ioDispatcher) {
            val tenantId = dataStoreManager.getTenantId()
            val isTokenValid = dataStoreManager.isTokenValid()

            // At minimum, tenant must be configured and token valid
            val hasValidSession = tenantId.isNotEmpty() && isTokenValid

            _uiState.update { currentState ->
                currentState.copy(isSyncEnabled = hasValidSession)
            }
        }
    }

    /**
     * Load company branding from the cached device state when FDMS is operational,
     * otherwise from the company details saved in the DataStore.
     */
    private fun loadCompanyBranding() {
        // Two sources are tried in order: device state first, then DataStore. Any exception from
        // either is logged and leaves the earlier branding state untouched.
        viewModelScope.launch(ioDispatcher) {
            try {
                val fdmsReady = getFdmsReadinessUseCase.isOperational()
                val cachedDeviceState = deviceStateDao.getFirst()

                // Device state is used only when all three checks pass: FDMS reports operational,
                // a row exists, and its taxpayerName is non-empty. Otherwise the DataStore branch
                // runs.
                if (fdmsReady && cachedDeviceState != null && cachedDeviceState.taxpayerName.isNotEmpty()) {
                    // The optional fields become null when they are empty strings. branchName is
                    // also dropped when it equals taxpayerName, so the same name is never shown
                    // twice.
                    _uiState.update { currentState ->
                        currentState.copy(
                            companyName = cachedDeviceState.taxpayerName,
                            companyAddress = cachedDeviceState.getFormattedBranchAddress(),
                            companyTin = cachedDeviceState.taxpayerTin.takeIf { it.isNotEmpty() },
                            companyVat = cachedDeviceState.vatNumber?.takeIf { it.isNotEmpty() },
                            companyEmail = cachedDeviceState.branchEmail.takeIf { it.isNotEmpty() },
                            companyPhone = cachedDeviceState.branchPhone.takeIf { it.isNotEmpty() },
                            isFdmsRegistered = true,
                            branchName = cachedDeviceState.branchName.takeIf { it.isNotEmpty() && it != cachedDeviceState.taxpayerName }
                        )
                    }
                    // Returning here keeps the DataStore branch from overwriting branding that
                    // came from device state.
                    return@launch
                }

                val companyName = dataStoreManager.getCompanyName()
                // When neither source gives a company name, no branding fields are written and the
                // initial state stays.
                if (!companyName.isNullOrEmpty()) {
                    // isFdmsRegistered false marks branding that came from the DataStore rather
                    // than from device state.
                    _uiState.update { currentState ->
                        currentState.copy(
                            companyName = companyName,
                            companyAddress = dataStoreManager.getCompanyAddress()?.takeIf { it.isNotEmpty() },
                            companyTin = dataStoreManager.getCompanyTinNumber()?.takeIf { it.isNotEmpty() },
                            companyVat = dataStoreManager.getCompanyVatNumber()?.takeIf { it.isNotEmpty() },
                            companyEmail = dataStoreManager.getCompanyEmail()?.takeIf { it.isNotEmpty() },
                            companyPhone = dataStoreManager.getCompanyPhone()?.takeIf { it.isNotEmpty() },
                            isFdmsRegistered = false,
                            branchName = null
                        )
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "Failed to load company branding", e)
            }
        }
    }

    /**
     * Handle login with offline-first authentication strategy:
     * 1. Check shift conflict
     * 2. Try API login first when the network is available (only MARSHAL accounts are accepted)
     * 3. API login validates Tenant, User, Role via server
     * 4. If API login succeeds, create session with tokens
     * 5. If API login fails due to network, use cached session for offline access
     */
    private fun handleLogin() {
        // The state is read once here and captured. The coroutine then uses these username and
        // password values even if the fields change while the login runs.
        val state = _uiState.value

        // Only emptiness is checked here; the length rules in validateForm do not block a login. A
        // blank username or an empty password gets the generic login_failed error.
        if (state.username.trim().isEmpty() || state.password.isEmpty()) {
            _uiState.update { it.copy(error = R.string.login_failed) }
            return
        }

        // The whole flow runs on ioDispatcher. Each exit path clears isLoading, including the
        // outer catch.
        viewModelScope.launch(ioDispatcher) {
            try {
                // activeShiftBlockingUser is reset on each attempt, so a block from an earlier try
                // does not linger once another user's shift has ended.
                _uiState.update { it.copy(isLoading = true, error = null, activeShiftBlockingUser = null) }

                val username = state.username.trim()
                val password = state.password

                // Step 1: Check if login is blocked due to active shift by ANOTHER user
                val activeShiftUsername = dataStoreManager.getActiveShiftUsername()
                // The stored shift owner is compared exactly with the trimmed username. The same
                // name or no active shift lets the login continue; any other name blocks it before
                // the network is touched.
                if (activeShiftUsername != null && activeShiftUsername != username) {
                    Log.w(TAG, "Login blocked: $activeShiftUsername has an active shift")
                    _uiState.update { currentState ->
                        currentState.copy(
                            error = R.string.error_shift_blocked_by_other_user,
                            isLoading = false,
                            activeShiftBlockingUser = activeShiftUsername
                        )
                    }
                    return@launch
                }

                // Step 2: Try API login if network is available
                if (networkMonitor.isConnected()) {
                    Log.d(TAG, "Network available, attempting API login")
                    // The outcome decides the path. Success, AuthFailure and NotMarshal all end
                    // the attempt here; only NetworkFailure falls through to the offline checks
                    // below.
                    val apiLoginResult = loginViaApi(username, password)
                    
                    when (apiLoginResult) {
                        is ApiLoginResult.Success -> {
                            Log.i(TAG, "API login successful for user: ${apiLoginResult.user.username}")
                            // The sync status is shown before the post-login sync starts. From then on,
                            // observePostLoginSync drives it from the manager's status.
                            _uiState.update { currentState ->
                                currentState.copy(isLoading = false, showSyncStatus = true)
                            }
                            // These calls run in this order: a new eligibility check that can see
                            // the freshly saved tokens, the manager's post-login sync, and a
                            // launched count of unsynced transactions.
                            checkSyncEligibility()
                            performPostLoginSync()
                            performBackgroundSync()
                            
                            // Unlock the session to allow home screen access
                            sessionGatekeeper.unlockSession()
                            
                            // Navigate to home
                            sendEvent(LoginUiEvent.NavigateToHome)
                            return@launch
                        }
                        is ApiLoginResult.AuthFailure -> {
                            // Credentials the server rejected never reach the offline path, so a
                            // cached password cannot override a server refusal.
                            Log.w(TAG, "API login failed - server rejected credentials (401/403)")
                            _uiState.update { currentState ->
                                currentState.copy(
                                    error = R.string.login_failed,
                                    isLoading = false
                                )
                            }
                            return@launch
                        }
                        is ApiLoginResult.NotMarshal -> {
                            Log.w(TAG, "API login rejected - user is not a marshal")
                            _uiState.update { currentState ->
                                currentState.copy(
                                    error = R.string.marshal_account_required,
                                    isLoading = false
                                )
                            }
                            return@launch
                        }
                        is ApiLoginResult.NetworkFailure -> {
                            // Leaving the branch without return lets execution continue to the
                            // offline checks below.
                            Log.w(TAG, "API login failed due to network/server error - attempting offline fallback")
                            // Fall through to offline authentication
                        }
                    }
                }

                // Step 3: OFFLINE AUTHENTICATION FALLBACK
                // Reached when offline or when API login failed due to network/server error
                
                // Check if online authentication is required (offline grace period expired)
                if (sessionManager.requiresOnlineAuth()) {
                    Log.w(TAG, "Offline grace period expired - online authentication required")
                    _uiState.update { currentState ->
                        currentState.copy(
                            error = R.string.session_expired_internet_required,
                            isLoading = false
                        )
                    }
                    return@launch
                }

                // Check if we can login offline
                if (!sessionManager.canLoginOffline()) {
                    Log.w(TAG, "Cannot login - no cached session and network unavailable")
                    _uiState.update { currentState ->
                        currentState.copy(
                            error = R.string.session_expired_internet_required,
                            isLoading = false
                        )
                    }
                    return@launch
                }

                // Validate offline credentials
                if (!sessionManager.validateOfflineCredentials(username, password)) {
                    Log.w(TAG, "Offline login failed - cached credentials do not match")
                    _uiState.update { currentState ->
                        currentState.copy(error = R.string.login_failed, isLoading = false)
                    }
                    return@launch
                }

                // Offline login successful
                Log.i(TAG, "Offline login successful (cached credentials)")
                // The offline path does not set showSyncStatus or start any sync. It only clears
                // loading before unlocking and navigating.
                _uiState.update { currentState ->
                    currentState.copy(isLoading = false)
                }

                // The unlock comes before NavigateToHome, as on the API path, so the sync
                // observer's isSessionActive check already sees the session as open.
                sessionGatekeeper.unlockSession()
                sendEvent(LoginUiEvent.NavigateToHome)

            } catch (e: Exception) {
                Log.e(TAG, "Login error", e)
                _uiState.update { currentState ->
                    currentState.copy(error = R.string.login_failed, isLoading = false)
                }
            }
        }
    }

    /**
     * Sorts the outcome of the server attempt into the four cases handleLogin acts on. Only
     * NetworkFailure allows the offline fallback.
     */
    private sealed class ApiLoginResult {
        data class Success(val user: AuthenticatedUserDisplayable) : ApiLoginResult()
        data object NotMarshal : ApiLoginResult()
        data object AuthFailure : ApiLoginResult()
        data object NetworkFailure : ApiLoginResult()
    }

    /**
     * Attempt API login with backend server.
     * Uses loginTenantId and loginApiUrl to override the saved defaults (if provided in LoginUiState).
     */
    private suspend fun loginViaApi(username: String, password: String): ApiLoginResult {
        // Get configuration - either from UI state (login form) or from saved preferences
        val state = _uiState.value
        // A typed tenant wins only when its field is shown and not blank. For example, a hidden
        // field with typed text still uses the saved tenant.
        val tenantId = if (state.showLoginTenantIdField && state.loginTenantId.isNotBlank()) 
            state.loginTenantId.trim() 
        else 
            dataStoreManager.getTenantId()
            
        val apiUrl = if (state.showLoginApiUrlField && state.loginApiUrl.isNotBlank()) 
            state.loginApiUrl.trim() 
        else 
            dataStoreManager.getApiBaseUrl()

        // Debug logging
        Log.d(TAG, "=== Login API Debug ===")
        Log.d(TAG, "Tenant ID from DataStore: '$tenantId'")
        Log.d(TAG, "API Base URL from DataStore: '$apiUrl'")
        Log.d(TAG, "Username: '$username'")

        // An empty tenant shows the tenant field and returns NetworkFailure without a request, so
        // handleLogin goes on to the offline checks.
        if (tenantId.isEmpty()) {
            Log.e(TAG, "Tenant ID not configured - showing config fields")
            _uiState.update { it.copy(showLoginTenantIdField = true) }
            return ApiLoginResult.NetworkFailure
        }

        try {
            val deviceId = getDeviceId()
            val loginCommand = LoginPosUserCommand(
                username = username,
                password = password,
                tenantId = tenantId,
                deviceId = deviceId
            )

            Log.d(TAG, "Login request - tenantId: '$tenantId', deviceId: '$deviceId'")

            val response = authApiService.login(loginCommand)

            // A 2xx response with a null body does not count as success. It falls to the
            // status-code checks below and ends as NetworkFailure.
            if (response.isSuccessful && response.body() != null) {
                val loginResult = response.body()!!
                
                Log.i(TAG, "API login successful for user: ${loginResult.user.username}, role: ${loginResult.user.role}")

                // POS app only allows MARSHAL role to login
                if (loginResult.user.role != UserRole.MARSHAL) {
                    Log.w(TAG, "Login rejected: User ${loginResult.user.username} has role ${loginResult.user.role}, only MARSHAL allowed")
                    return ApiLoginResult.NotMarshal
                }

                // The hash, not the plain password, is what goes to saveApiTokens alongside the
                // token and expiry.
                val passwordHash = sessionManager.hashPassword(password)
                
                // Save API tokens
                dataStoreManager.saveApiTokens(
                    accessToken = loginResult.accessToken,
                    expiresAt = loginResult.expiresAt,
                    username = username,
                    passwordHash = passwordHash
                )

                // If custom config was provided in form, save it as the new default configuration
                if (state.showLoginTenantIdField && state.loginTenantId.isNotBlank()) {
                    dataStoreManager.setTenantId(state.loginTenantId.trim())
                }
                if (state.showLoginApiUrlField && state.loginApiUrl.isNotBlank()) {
                    dataStoreManager.saveApiBaseUrl(state.loginApiUrl.trim())
                }
                
                // Hide config fields after successful login since they're now saved
                _uiState.update { it.copy(showLoginTenantIdField = false, showLoginApiUrlField = false) }

                // Cache user data for offline fallback
                cacheUserData(loginResult.user, username)

                // A non-numeric user id becomes 0. For example, "42" gives 42, while an id with
                // letters gives 0L.
                return ApiLoginResult.Success(
                    AuthenticatedUserDisplayable.Builder(loginResult.user.id.toLongOrNull() ?: 0L)
                        .setUsername(loginResult.user.username)
                        .setFirstName(loginResult.user.firstName)
                        .setLastName(loginResult.user.lastName)
                        .setClusterCode(loginResult.user.clusterCode)
                        .build()
                )
            }

            // 401/403: credentials rejected by the server
            if (response.code() in listOf(401, 403)) {
                val errorBody = response.errorBody()?.string()
                Log.w(TAG, "API auth failed (${response.code()}): $errorBody")
                return ApiLoginResult.AuthFailure
            }

            // 404 could mean: invalid tenant, user not found, or wrong API endpoint
            if (response.code() == 404) {
                val errorBody = response.errorBody()?.string()
                Log.e(TAG, "API login failed: ${response.code()} ${response.message()}")
                Log.e(TAG, "Error body: $errorBody")
                
                // Check if it's a tenant issue vs user issue
                if (errorBody?.contains("Tenant not found") == true || errorBody?.contains("User not found") == true) {
                    Log.e(TAG, "ERROR: Tenant ID '$tenantId' or user not recognized by server.")
                    return ApiLoginResult.AuthFailure
                }
                return ApiLoginResult.NetworkFailure
            }

            // Other errors - allow offline fallback
            val errorBody = response.errorBody()?.string()
            Log.e(TAG, "API login failed: ${response.code()} ${response.message()}")
            Log.e(TAG, "Error body: $errorBody")
            return ApiLoginResult.NetworkFailure

        } catch (e: SocketTimeoutException) {
            Log.e(TAG, "API login timeout - server unreachable", e)
            return ApiLoginResult.NetworkFailure
        } catch (e: ApiException.NotFoundException) {
            // ApiException is an IOException, so these two branches must stay above the IOException
            // one or a rejected password would fall through to the offline path.
            Log.e(TAG, "API login error - Tenant or user not found", e)
            return ApiLoginResult.AuthFailure
        } catch (e: ApiException.UnauthorizedException) {
            Log.e(TAG, "API login error - Unauthorized", e)
            return ApiLoginResult.AuthFailure
        } catch (e: IOException) {
            // Network IO errors
            Log.e(TAG, "API login IO error - network issue", e)
            return ApiLoginResult.NetworkFailure
        } catch (e: Exception) {
            // Unknown error - log but allow offline fallback
            Log.e(TAG, "API login error (unknown) - allowing offline fallback", e)
            return ApiLoginResult.NetworkFailure
        }
    }

    /**
     * Cache user data from API login for offline fallback.
     */
    private suspend fun cacheUserData(user: UserProfile, username: String) {
        // The when is an expression, so it must cover every UserRole value. A new role will not
        // compile until it gets a name here. Only MARSHAL gets this far from loginViaApi.
        val roleName = when (user.role) {
            UserRole.ADMINISTRATOR -> "Administrator"
            UserRole.SUPERVISOR -> "Supervisor"
            UserRole.MARSHAL -> "Marshal"
            UserRole.AUDITOR -> "Auditor"
        }
        
        // The id uses the same fallback as the success result: a non-numeric id is stored as 0.
        dataStoreManager.setLoggedInUserCredentials(
            userId = user.id.toLongOrNull() ?: 0L,
            username = username,
            userType = roleName
        )
        dataStoreManager.setUserFirstName(user.firstName)
        dataStoreManager.setUserLastName(user.lastName)
    }

    /**
     * Get device ID for API login.
     */
    private fun getDeviceId(): String {
        // ANDROID_ID is read through the app's content resolver. A null result or any exception
        // yields the same placeholder, so login and logout always send some device id.
        return try {
            Settings.Secure.getString(
                application.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: "unknown-device"
        } catch (e: Exception) {
            Log.w(TAG, "Failed to get device ID", e)
            "unknown-device"
        }
    }

    /**
     * A failed count read counts as 0. For example, a total of 10 and 7 synced gives 3, which
     * enqueues a sync. A failed total read gives 0 − 7, which is negative, so nothing is enqueued.
     */
    private fun performBackgroundSync() {
        viewModelScope.launch(ioDispatcher) {
            try {
                val totalCount = transactionRepository.getTransactionCount().getOrNull() ?: 0
                val syncedCount = transactionRepository.getSyncedTransactionCount().getOrNull() ?: 0
                val unsyncedCount = totalCount - syncedCount

                if (unsyncedCount > 0) {
                    Log.i(TAG, "Found $unsyncedCount unsynced transactions, enqueuing sync")
                    syncConstraintManager.enqueueSync()
                }
            } catch (e: Exception) {
                Log.w(TAG, "Failed to check unsynced transactions: ${e.message}")
            }
        }
    }

    /**
     * Starts the manager's sync. Its status comes back through observePostLoginSync, not through a
     * return value.
     */
    private fun performPostLoginSync() {
        postLoginSyncManager.performPostLoginSync()
    }

    /**
     * Errors appear only for non-empty fields, so an untouched field shows no error, yet
     * isFormValid still counts it as invalid.
     */
    private fun validateForm() {
        val state = _uiState.value
        val username = state.username
        val password = state.password

        // A username of "ab" gets invalid_username; "abc" passes. Its length is measured
        // untrimmed, unlike the password.
        val usernameError = if (username.isNotEmpty() && username.length < 3) {
            R.string.invalid_username
        } else {
            null
        }
        // The password is trimmed before its length is checked. For example, " abc " trims to
        // "abc", whose length 3 fails; "abcd" passes.
        val passwordError = if (password.isNotEmpty() && password.trim().length <= 3) {
            R.string.invalid_password
        } else {
            null
        }

        val isFormValid = username.length >= 3 && password.trim().length > 3

        _uiState.update { currentState ->
            currentState.copy(
                usernameError = usernameError,
                passwordError = passwordError,
                isFormValid = isFormValid
            )
        }
    }

    /**
     * Called from the Sync button. Unlike RetrySync, it raises isLoading so the form is blocked
     * while syncing.
     */
    private fun syncAll() {
        // isLoading is raised together with the sync status. observePostLoginSync clears it when
        // the sync ends.
        _uiState.update { it.copy(isLoading = true, showSyncStatus = true) }
        postLoginSyncManager.performPostLoginSync()
    }

    private fun loadAppVersion() {
        try {
            // Runs synchronously in init. A missing package is only logged and leaves appVersion
            // at its default.
            val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
            val versionName = packageInfo.versionName
            _uiState.update {
                // Locale.ENGLISH fixes the format regardless of device language. A versionName of
                // X gives "v.X".
                it.copy(appVersion = "v.%s".format(Locale.ENGLISH, versionName))
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "Failed to read app version", e)
        }
    }

    private fun observePostLoginSync() {
        viewModelScope.launch {
            // Each status is handed to a new PostLoginSyncStateCollector built on this view model.
            // Collection lives as long as viewModelScope.
            postLoginSyncManager.syncStatus.collect { status ->
                PostLoginSyncStateCollector(this@LoginViewModel).emit(status)
                // This navigation happens whichever path started the sync, login or the Sync
                // and Retry buttons, but only into an unlocked session: a Success kept from an
                // earlier session must not take a new login screen to Home.
                if (status is PostLoginSyncState.Success && sessionGatekeeper.isSessionActive.value) {
                    // After successful sync and login, navigate automatically
                    sendEvent(LoginUiEvent.NavigateToHome)
                }
            }
        }
    }

    /**
     * Cleanup expired offline credentials on app startup.
     * When online authentication is required again, clear cached credentials.
     */
    private suspend fun cleanupExpiredSession() {
        // Runs first in checkExistingSession. Any failure here is only logged, so the username
        // prefill still runs.
        try {
            if (sessionManager.requiresOnlineAuth()) {
                dataStoreManager.clearOfflineCredentials()
                Log.i(TAG, "Cleared expired offline credentials (>7 days since last login)")
            }
        } catch (e: Exception) {
            Log.w(TAG, "Error during expired session cleanup", e)
        }
    }

    /**
     * Runs on ioDispatcher. The cleanup must come first so the username read below sees the store
     * after any clearing.
     */
    private fun checkExistingSession() {
        viewModelScope.launch(ioDispatcher) {
            try {
                // Clear expired credentials first
                cleanupExpiredSession()
                
                val lastLoggedInUsername = dataStoreManager.getLoggedInUsername()
                // A null or empty stored name leaves the username field as the user typed it or as
                // its default.
                if (!lastLoggedInUsername.isNullOrEmpty()) {
                    Log.d(TAG, "Pre-filling username from previous session")
                    // Only this update is moved to the Main dispatcher. The reads above stay on
                    // ioDispatcher.
                    withContext(Dispatchers.Main) {
                        _uiState.update { it.copy(username = lastLoggedInUsername) }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error checking existing session", e)
            }
        }
    }

    /**
     * Logout and clear the session data.
     */
    fun logout() {
        // The inner try keeps a failed server logout from stopping local clearing. The outer catch
        // handles failures in the clears themselves.
        viewModelScope.launch(ioDispatcher) {
            try {
                // Try API logout
                try {
                    val deviceId = getDeviceId()
                    val logoutCommand = LogoutPosUserCommand(deviceId)
                    authApiService.logout(logoutCommand)
                    Log.i(TAG, "API logout successful")
                } catch (apiError: Exception) {
                    Log.w(TAG, "API logout failed, clearing local session anyway", apiError)
                }

                // Clear all session data
                dataStoreManager.clearApiTokens()
                dataStoreManager.clearAuthSource()
                dataStoreManager.clearLoggedInUser()
                dataStoreManager.clearActiveUser()
                dataStoreManager.clearActiveShift()
                
                // tenantId, apiBaseUrl, etc. are kept

                Log.i(TAG, "User logged out, session cleared")
            } catch (e: Exception) {
                Log.e(TAG, "Logout error", e)
                // These clears run again here. An exception thrown now is not caught by this
                // method.
                dataStoreManager.clearApiTokens()
                dataStoreManager.clearAuthSource()
            }
        }
    }

    companion object {
        /**
         * The log tag comes from the class's simple name, so every message above shares it.
         */
        private val TAG: String = LoginViewModel::class.java.simpleName
    }
}
