package com.dortedex.revcoll.ui.settings

import kotlinx.coroutines.flow.update

internal suspend fun SettingsViewModel.applySearch(text: String) {
    // Whitespace-only text counts as no search and stores a null query.
    _uiState.update { currentState ->
        currentState.copy(
            isSearchActive = text.isNotBlank(),
            searchQuery = if (text.isNotBlank()) text else null
        )
    }

    if (text.isNotBlank()) {
        loadCertificateValidity()
    }
}
