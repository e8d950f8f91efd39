package com.dortedex.revcoll.ui.settings

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsViewModel(
    internal val dataStoreManager: DataStoreManager,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<SettingsUiState, SettingsUiEvent>() {

    // FDMS device model dialog
    private fun showDeviceModelDialog(field: DeviceModelField) {
        // The dialog edits one shared editingValue, seeded from whichever field is opened.
        val currentValue = when (field) {
            DeviceModelField.NAME -> _uiState.value.fdmsDeviceModelName
            DeviceModelField.VERSION -> _uiState.value.fdmsDeviceModelVersion
        }
        _uiState.update {
            it.copy(showDeviceModelDialog = true, editingDeviceModelField = field, deviceModelDialogError = null, editingValue = currentValue)
        }
    }

    /**
     * Any edit clears the previous validation error. Both fields write the same editingValue.
     */
    private fun updateDeviceModelName(value: String) {
        _uiState.update { it.copy(deviceModelDialogError = null, editingValue = value) }
    }

    private fun updateDeviceModelVersion(value: String) {
        _uiState.update { it.copy(deviceModelDialogError = null, editingValue = value) }
    }

    private fun saveDeviceModelName() {
        // Trimmed once here, so the stored value and the shown value are the same, without edge
        // spaces.
        val name = _uiState.value.editingValue.trim()
        // A blank name keeps the dialog open with an error and writes nothing.
        if (name.isBlank()) {
            _uiState.update { it.copy(deviceModelDialogError = "Device model name cannot be empty") }
            return
        }
        // The store write runs first, so the dialog stays open until it finishes, and if it
        // throws, the state update below never runs.
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setFdmsDeviceModelName(name)
            _uiState.update { it.copy(fdmsDeviceModelName = name, showDeviceModelDialog = false, editingDeviceModelField = null, deviceModelDialogError = null, editingValue = "") }
            Log.i("SettingsViewModel", "Device model name saved: $name")
        }
    }

    private fun saveDeviceModelVersion() {
        val version = _uiState.value.editingValue.trim()
        if (version.isBlank()) {
            _uiState.update { it.copy(deviceModelDialogError = "Device model version cannot be empty") }
            return
        }
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setFdmsDeviceModelVersion(version)
            _uiState.update { it.copy(fdmsDeviceModelVersion = version, showDeviceModelDialog = false, editingDeviceModelField = null, deviceModelDialogError = null, editingValue = "") }
            Log.i("SettingsViewModel", "Device model version saved: $version")
        }
    }

    private fun dismissDeviceModelDialog() {
        // Resets every dialog field, so the next open starts with no stale error or text.
        _uiState.update { it.copy(showDeviceModelDialog = false, editingDeviceModelField = null, editingValue = "", deviceModelDialogError = null) }
    }

    // HS Code dialog
    private fun showHsCodeDialog(type: HsCodeType) {
        val currentValue = when (type) {
            HsCodeType.VATABLE -> _uiState.value.hsCodeVatable
            HsCodeType.ZERO_RATED -> _uiState.value.hsCodeZeroRated
            HsCodeType.EXEMPT -> _uiState.value.hsCodeExempt
        }
        _uiState.update {
            it.copy(showHsCodeDialog = true, editingHsCodeType = type, editingValue = currentValue)
        }
    }

    private fun updateHsCode(value: String) {
        _uiState.update { it.copy(editingValue = value) }
    }

    private fun saveHsCode() {
        val state = _uiState.value
        // With no HS Code type being edited, saving does nothing and the dialog state is left as
        // it is.
        val type = state.editingHsCodeType ?: return
        // Read before the launch, so edits made while the write runs are not what gets saved.
        val value = state.editingValue
        viewModelScope.launch(ioDispatcher) {
            when (type) {
                HsCodeType.VATABLE -> {
                    dataStoreManager.setHsCodeVatable(value)
                    _uiState.update { it.copy(hsCodeVatable = value, showHsCodeDialog = false, editingHsCodeType = null, editingValue = "") }
                }
                HsCodeType.ZERO_RATED -> {
                    dataStoreManager.setHsCodeZeroRated(value)
                    _uiState.update { it.copy(hsCodeZeroRated = value, showHsCodeDialog = false, editingHsCodeType = null, editingValue = "") }
                }
                HsCodeType.EXEMPT -> {
                    dataStoreManager.setHsCodeExempt(value)
                    _uiState.update { it.copy(hsCodeExempt = value, showHsCodeDialog = false, editingHsCodeType = null, editingValue = "") }
                }
            }
            Log.i("SettingsViewModel", "HS Code ${type.name} saved: $value")
        }
    }

    private fun dismissHsCodeDialog() {
        _uiState.update { it.copy(showHsCodeDialog = false, editingHsCodeType = null, editingValue = "") }
    }

}
