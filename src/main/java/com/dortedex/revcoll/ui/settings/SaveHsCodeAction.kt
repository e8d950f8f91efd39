/*
 * Saves a default HS code for one of three tax categories, then shows it in the settings UI state
 * and closes the editor dialog.
 */
package com.dortedex.revcoll.ui.settings

import kotlinx.coroutines.flow.update

internal suspend fun SettingsViewModel.saveHsCodeAction(type: HsCodeType, code: String) {
    when (type) {
        HsCodeType.VATABLE -> dataStoreManager.setFdmsDefaultHsVatable(code)
        HsCodeType.ZERO_RATED -> dataStoreManager.setFdmsDefaultHsZeroRated(code)
        HsCodeType.EXEMPT -> dataStoreManager.setFdmsDefaultHsExempt(code)
    }
    // The store is written first, so if a setter throws, the state stays unchanged and the dialog
    // stays open.
    _uiState.update {
        when (type) {
            HsCodeType.VATABLE -> it.copy(hsCodeVatable = code)
            HsCodeType.ZERO_RATED -> it.copy(hsCodeZeroRated = code)
            HsCodeType.EXEMPT -> it.copy(hsCodeExempt = code)
        }
            // Close the HS code editor and clear its input
            .copy(showHsCodeDialog = false, editingHsCodeType = null, editingValue = "")
    }
}
