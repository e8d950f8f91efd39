/*
 * Builds a suspend edit that records whether setup migration is complete.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

fun setupMigrationCompleteUpdate(complete: Boolean): suspend (MutablePreferences) -> Unit =
    { prefs -> prefs[DataStoreManager.Keys.SETUP_MIGRATION_COMPLETE] = complete }
