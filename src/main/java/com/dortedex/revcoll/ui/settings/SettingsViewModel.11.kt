package com.dortedex.revcoll.ui.settings

import android.net.Uri
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.domain.usecases.UploadCompanyLogoUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Represents the settings/configuration screen.
 */
class SettingsViewModel(
    private val dataStoreManager: DataStoreManager,
    private val uploadCompanyLogoUseCase: UploadCompanyLogoUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) : BaseViewModel<SettingsUiState, SettingsUiEvent>() {

    private fun uploadLogo(uri: Uri) {
        viewModelScope.launch(ioDispatcher) {
            // The busy flag is set and the old error cleared before the suspending call, so
            // progress shows at once. logoUploadSuccess keeps its old value until a result
            // arrives.
            _uiState.update { it.copy(isUploadingLogo = true, logoUploadError = null) }

            when (val result = uploadCompanyLogoUseCase(uri)) {
                is UploadCompanyLogoUseCase.UploadResult.Success -> {
                    _uiState.update {
                        it.copy(isUploadingLogo = false, logoUploadError = null, logoUploadSuccess = true)
                    }
                    Log.i(TAG, "Logo uploaded successfully")
                }

                is UploadCompanyLogoUseCase.UploadResult.Failed -> {
                    _uiState.update {
                        // logoUploadSuccess is left unchanged on failure, so an earlier success
                        // stays true.
                        it.copy(isUploadingLogo = false, logoUploadError = result.message)
                    }
                    Log.e(TAG, "Logo upload failed: ${result.message}")
                }
            }
        }
    }

    private fun removeLogo() {
        viewModelScope.launch(ioDispatcher) {
            // Unlike uploadLogo, this leaves any earlier logoUploadError in place until the
            // removal result arrives.
            _uiState.update { it.copy(isUploadingLogo = true) }

            when (val result = uploadCompanyLogoUseCase.removeLogo()) {
                is UploadCompanyLogoUseCase.UploadResult.Success -> {
                    _uiState.update {
                        // logoUploadSuccess goes back to false after a removal.
                        it.copy(isUploadingLogo = false, logoUploadError = null, logoUploadSuccess = false)
                    }
                    Log.i(TAG, "Logo removed successfully")
                }

                is UploadCompanyLogoUseCase.UploadResult.Failed -> {
                    _uiState.update {
                        it.copy(isUploadingLogo = false, logoUploadError = result.message)
                    }
                    Log.e(TAG, "Logo removal failed: ${result.message}")
                }
            }
        }
    }

    private fun clearLogoError() {
        // This runs on the caller's thread; only logoUploadError is touched.
        _uiState.update { it.copy(logoUploadError = null) }
    }

    private fun updateCompanyName(name: String) {
        viewModelScope.launch(ioDispatcher) {
            // The write finishes before the state changes, so the UI shows the new name only once
            // it is stored.
            dataStoreManager.setCompanyName(name)
            _uiState.update { it.copy(companyName = name) }
        }
    }

    private fun updateCompanyAddress(address: String) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setCompanyAddress(address)
            _uiState.update { it.copy(companyAddress = address) }
        }
    }

    private fun updateCompanyEmail(email: String) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setCompanyEmail(email)
            _uiState.update { it.copy(companyEmail = email) }
        }
    }

    companion object {
        private const val TAG = "SettingsViewModel"
    }
}
