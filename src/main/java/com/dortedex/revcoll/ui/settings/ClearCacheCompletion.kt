package com.dortedex.revcoll.ui.settings

/**
 * Suspend no-op, so callers can await it without any state change.
 */
internal suspend fun SettingsViewModel.clearCacheCompletion() {
    // Nothing left to do once the cache has been cleared.
}
