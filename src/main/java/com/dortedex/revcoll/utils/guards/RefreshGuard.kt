package com.dortedex.revcoll.utils.guards

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Refresh Guard
 *
 * Manages whether the app can safely refresh data without losing user work.
 * Prevents refresh during active transactions and warns about unsaved changes.
 *
 */
@Singleton
class RefreshGuard @Inject constructor() {
    
    private val _isTransactionActive = MutableStateFlow(false)
    val isTransactionActive: StateFlow<Boolean> = _isTransactionActive.asStateFlow()
    
    private val _hasUnsavedChanges = MutableStateFlow(false)
    val hasUnsavedChanges: StateFlow<Boolean> = _hasUnsavedChanges.asStateFlow()
    
    /**
     * Set transaction active state
     */
    fun setTransactionActive(active: Boolean) {
        _isTransactionActive.value = active
    }
    
    /**
     * Set unsaved changes state
     */
    fun setHasUnsavedChanges(hasChanges: Boolean) {
        _hasUnsavedChanges.value = hasChanges
    }
    
    /**
     * Check if refresh is currently allowed
     */
    fun canRefresh(): Boolean {
        return !_isTransactionActive.value
    }
    
    /**
     * Check if refresh requires user confirmation
     */
    fun requiresConfirmation(): Boolean {
        return _isTransactionActive.value || _hasUnsavedChanges.value
    }
    
    /**
     * Get warning message for refresh confirmation
     */
    fun getWarningMessage(): String {
        return when {
            _isTransactionActive.value && _hasUnsavedChanges.value -> {
                "You have an active transaction with unsaved items. Refreshing may cause data loss. Continue?"
            }
            _isTransactionActive.value -> {
                "You have an active transaction. Refreshing may interrupt your work. Continue?"
            }
            _hasUnsavedChanges.value -> {
                "You have unsaved changes in your cart. Refreshing may cause data loss. Continue?"
            }
            else -> {
                "Are you sure you want to refresh?"
            }
        }
    }
}
