package com.dortedex.revcoll.ui.settings

import kotlinx.coroutines.flow.update

internal suspend fun SettingsViewModel.applySearch(text: String) {
    // A whitespace-only device id counts as no registered device and stores a null id.
    _uiState.update { currentState ->
        currentState.copy(
            fdmsDeviceRegistered = text.isNotBlank(),
            fdmsDeviceId = if (text.isNotBlank()) text else null
        )
    }

    if (text.isNotBlank()) {
        loadCertificateValidity()
    }
}
