package com.dortedex.revcoll.ui.home

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.data.database.modern.dao.ProductSuspendDao
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val shiftRepository: ShiftRepositoryModern,
    private val printerManager: PrinterManager,
    private val userRepository: UserRepositoryModern,
    private val productSuspendDao: ProductSuspendDao,
    @ApplicationContext private val context: Context,

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<HomeUiState, HomeUiEvent>() {

    private var isRunning = false
    private val isRegisteringDevice = java.util.concurrent.atomic.AtomicBoolean(false)

    private val gson = Gson()

    private var loadShiftsJob: Job? = null
    private fun loadShifts() {
        // Cancelling the previous job stops an older, slower load from overwriting state written
        // by a newer one.
        loadShiftsJob?.cancel()
        loadShiftsJob = viewModelScope.launch {
            try {
                val shifts = withContext(ioDispatcher) {
                    // Shifts are sorted newest id first, so firstOrNull below picks the highest id
                    // when no active shift is stored.
                    shiftRepository.getAllShifts().first().sortedByDescending { it.id }
                }
                val activeShiftId = dataStoreManager.getActiveShiftId()

                // 0 means no active shift id is stored. A stored id that matches no shift leaves
                // activeShift null, so sales and orders both show 0.
                val activeShift = if (activeShiftId != 0L) {
                    shifts.find { it.id == activeShiftId }
                } else {
                    shifts.firstOrNull()
                }

                updateState {
                    copy(
                        shiftSales = activeShift?.totalAmount ?: 0.0,
                        shiftOrders = if (activeShift != null) (activeShift.invoiceCount ?: 0).toInt() else 0
                    )
                }
            } catch (e: Exception) {
                android.util.Log.e("HomeViewModel", "Failed to load shifts", e)
            }
        }
    }
    private fun observeProductCount() {
        viewModelScope.launch {
            productSuspendDao.getProductCountFlow().collect { count ->
                updateState { copy(totalProducts = count.toInt()) }
            }
        }
    }

    private fun observeCompanyName() {
        viewModelScope.launch {
            combine(
                dataStoreManager.fdmsCachedTaxpayerName,
                dataStoreManager.companyName
            ) { fdmsName, prefName ->
                // Prefer the cached FDMS taxpayer name
                if (!fdmsName.isNullOrBlank()) return@combine fdmsName

                // Otherwise fall back to the saved company name
                if (!prefName.isNullOrBlank()) return@combine prefName

                // Both names blank gives null, not an empty string.
                return@combine null
            }.distinctUntilChanged().collect { name ->
                updateState { copy(companyName = name) }
            }
        }
    }

    private fun observeUserName() {
        viewModelScope.launch {
            val firstName = dataStoreManager.getUserFirstName()
            val lastName = dataStoreManager.getUserLastName()
            // Empty parts are dropped, so "Ana" and "" give "Ana", and two empty parts give null.
            // The names are read once, not observed.
            val fullName = listOf(firstName, lastName)
                .filter { it.isNotEmpty() }
                .joinToString(" ")
                .takeIf { it.isNotEmpty() }
            _uiState.update { it.copy(userDisplayName = fullName) }
        }
    }

    // ======================== PRINTER ========================

    private fun checkPrinterStatus() {
        viewModelScope.launch(ioDispatcher) {
            // CHECKING is shown first so the UI reflects the check while isConnected runs.
            updateState { copy(printerStatus = PrinterStatus.CHECKING) }
            try {
                val savedMac = dataStoreManager.getSelectedPrinterMac()
                // Without a saved MAC the printer is never queried.
                if (savedMac.isNullOrEmpty()) {
                    updateState { copy(printerStatus = PrinterStatus.NOT_CONFIGURED) }
                    return@launch
                }
                val isReady = printerManager.isConnected(savedMac)
                updateState {
                    copy(printerStatus = if (isReady) PrinterStatus.CONNECTED else PrinterStatus.DISCONNECTED)
                }
            } catch (e: Exception) {
                updateState { copy(printerStatus = PrinterStatus.ERROR) }
            }
        }
    }

    private fun handlePrinterCardClicked() {
        _uiState.update { it.copy(isPrinterSheetVisible = true) }
    }

    private fun handleFdmsCardClicked() {
        viewModelScope.launch {
            sendEvent(HomeUiEvent.FdmsCardClicked)
        }
    }

    private fun handleDismissPrinterSheet() {
        _uiState.update { it.copy(isPrinterSheetVisible = false) }
    }

    private fun handleRefresh() {
        viewModelScope.launch(ioDispatcher) {
            _uiState.update { it.copy(isRefreshing = true) }
            try {
                val userId = dataStoreManager.getLoggedInUserId()
                // A user id of 0 or less skips the user refresh, but shifts are still reloaded.
                if (userId > 0L) {
                    // supervisorScope returns only after refreshUser finishes, so isRefreshing
                    // stays true until the user data is reloaded.
                    supervisorScope {
                        launch { refreshUser(userId) }
                    }
                }
                // loadShifts starts its own job and is not awaited, so isRefreshing can turn false
                // before the shift figures update.
                loadShifts()
            } catch (e: Exception) {
                android.util.Log.e("HomeViewModel", "Error during refresh", e)
            } finally {
                _uiState.update { it.copy(isRefreshing = false) }
            }
        }
    }

    /**
     * Refreshes the state from the currently logged-in user.
     */
    private suspend fun refreshUser(userId: Long) {
        val latestUser = userRepository.getUserById(userId)
        // An unknown user leaves the version fields as they were.
        if (latestUser != null) {
            updateState {
                copy(
                    appVersionCode = latestUser.appVersionCode,
                    appVersionNumber = latestUser.appVersionNumber
                )
            }
        }
    }

    private fun handleNavigateToPrinterSettings() {
        _uiState.update { it.copy(isPrinterSheetVisible = false) }
        android.util.Log.d("HomeViewModel", "Navigate to Printer Settings")
    }

    // ======================== NAVIGATION ========================

    private suspend fun getCurrentRole(): String =
        dataStoreManager.getLoggedInUserRole().uppercase()

    private fun handleAccountsClicked() {
        android.util.Log.d("HomeViewModel", "Navigate to Accounts screen")
        viewModelScope.launch {
            sendEvent(HomeUiEvent.AccountsClicked)
        }
    }

}
