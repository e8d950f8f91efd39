package com.dortedex.revcoll.ui.settings

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import com.dortedex.revcoll.utils.helpers.TenantIdValidator
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request

// Settings screen ViewModel: saving the tenant ID, testing the API connection,
// toggling the receipt banner and showing or dismissing the printer discovery state.
class SettingsViewModel(
    private val dataStoreManager: DataStoreManager,
    private val ioDispatcher: CoroutineDispatcher, // Injected IO dispatcher
) : BaseViewModel<SettingsUiState, SettingsUiEvent>(SettingsUiState()) {
    
    companion object {
        private const val TAG = "SettingsViewModel"
    }

    private fun saveTenantId() {
        // Input is normalised before validation, so "  my tenant " is checked and saved as
        // "my-tenant".
        val tenantId = _uiState.value.editingValue.trim().replace(" ", "-")

        // On invalid input nothing is persisted, and the dialog and its editingValue stay as they
        // are, so the user can correct the entry.
        if (!TenantIdValidator.isValidTenantId(tenantId)) {
            _uiState.update {
                it.copy(
                    errorMessage = TenantIdValidator.getTenantIdErrorMessage(tenantId)
                )
            }
            return
        }

        viewModelScope.launch(ioDispatcher) {
            // The state update below runs only after this write returns, so if the write throws,
            // the dialog stays open.
            dataStoreManager.setTenantId(tenantId)
            
            _uiState.update {
                it.copy(
                    tenantId = tenantId,
                    errorMessage = null,
                    showEditDialog = false,
                    editingValue = ""
                )
            }

            Log.i(TAG, "Tenant ID saved: $tenantId")
        }
    }

    private fun dismissEditDialog() {
        // Closes both edit dialogs and clears any message, so the next dialog opens empty.
        _uiState.update {
            it.copy(
                successMessage = null,
                errorMessage = null,
                showEditApiUrlDialog = false,
                showEditDialog = false,
                editingValue = ""
            )
        }
    }

    private fun testApiConnection(apiUrl: String?) {
        // A null argument falls back to the URL already in state; a blank result fails here
        // without launching a coroutine.
        val urlToTest = apiUrl ?: _uiState.value.apiUrl

        if (urlToTest.isBlank()) {
            _uiState.update {
                it.copy(
                    connectionTestResult = ConnectionTestResult(
                        success = false,
                        message = "API URL not configured"
                    )
                )
            }
            return
        }

        viewModelScope.launch(ioDispatcher) {
            // The flag is set inside the coroutine, so every failure path below must also reset
            // isTestingConnection or the screen stays in the testing state.
            _uiState.update { it.copy(isTestingConnection = true) }

            // Validate URL format first
            if (!TenantIdValidator.isValidApiUrl(urlToTest, false)) {
                _uiState.update {
                    it.copy(
                        connectionTestResult = ConnectionTestResult(
                            success = false,
                            message = TenantIdValidator.getApiUrlErrorMessage(urlToTest, false)
                        ),
                        isTestingConnection = false
                    )
                }
                // The flag was already reset in the update above, so returning here leaves no
                // stale spinner.
                return@launch
            }

            // Taken after format validation, so the measured time covers only building the client
            // and the request.
            val startTime = System.currentTimeMillis()

            try {
                // Create HTTP client with only the settings we need
                val testClient = OkHttpClient.Builder()
                    .build()

                // HEAD request
                val request = Request.Builder()
                    .url(urlToTest)
                    .head()
                    .build()

                // Timeout for the entire request
                withTimeout(15000) { // 15 seconds max
                    // A TimeoutCancellationException from this 15000 ms limit is not a
                    // SocketTimeoutException, so it lands in the generic Exception branch below.
                    performHeadRequest(testClient, request, startTime)
                }
            } catch (e: SocketTimeoutException) {
                _uiState.update {
                    it.copy(
                        connectionTestResult = ConnectionTestResult(
                            success = false,
                            message = "Connection timed out"
                        ),
                        isTestingConnection = false
                    )
                }
            } catch (e: UnknownHostException) {
                _uiState.update {
                    it.copy(
                        connectionTestResult = ConnectionTestResult(
                            success = false,
                            message = "Cannot resolve hostname"
                        ),
                        isTestingConnection = false
                    )
                }
            } catch (e: ConnectException) {
                _uiState.update {
                    it.copy(
                        connectionTestResult = ConnectionTestResult(
                            success = false,
                            message = "Cannot connect to server"
                        ),
                        isTestingConnection = false
                    )
                }
            } catch (e: SSLException) {
                _uiState.update {
                    it.copy(
                        connectionTestResult = ConnectionTestResult(
                            success = false,
                            message = "SSL/TLS error"
                        ),
                        isTestingConnection = false
                    )
                }
            } catch (e: Exception) {
                // Falls back to "Unknown error" when the exception has no message.
                _uiState.update {
                    it.copy(
                        connectionTestResult = ConnectionTestResult(
                            success = false,
                            message = e.message ?: "Unknown error"
                        ),
                        isTestingConnection = false
                    )
                }
            }
        }
    }

    private fun navigateToPrinterSetup() {
        Log.d(TAG, "Navigate to printer setup")
    }

    private fun toggleReceiptBanner(enabled: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setLogoEnabled(enabled)
            
            _uiState.update {
                it.copy(printerEnabled = enabled)
            }

            Log.i(TAG, "Receipt banner enabled: $enabled")
        }
    }

    /**
     * Shows the printer discovery overlay.
     */
    private fun showPrinterDiscovery() {
        // Earlier results and scan errors are cleared so that a reopened overlay never shows a
        // stale list.
        _uiState.update {
            it.copy(
                printerDiscoveryState = it.printerDiscoveryState.copy(
                    showDiscovery = true,
                    discoveredPrinters = emptyList(),
                    scanError = null
                )
            )
        }
    }

    /**
     * Dismisses the printer discovery overlay.
     */
    private fun dismissPrinterDiscovery() {
        // These positional arguments follow the constructor order of the discovery state, so
        // reordering its properties changes what this resets.
        _uiState.update {
            it.copy(
                printerDiscoveryState = it.printerDiscoveryState.copy(false, emptyList(), false, null, false, null)
            )
        }
    }

}
