/*
 * Returns a suspend edit that writes the completion flag under whichever Boolean key the caller
 * passes.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

fun setupStepCompleteUpdate(
    key: Preferences.Key<Boolean>,
    complete: Boolean
): suspend (MutablePreferences) -> Unit = { prefs -> prefs[key] = complete }
