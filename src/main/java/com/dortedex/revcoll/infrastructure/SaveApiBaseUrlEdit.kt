/*
 * Suspend transform on MutablePreferences that writes the given string under API_BASE_URL,
 * replacing any earlier value.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveApiBaseUrlEdit(private val normalised: String) { suspend operator fun invoke(preferences: MutablePreferences) { preferences[DataStoreManager.Keys.API_BASE_URL] = normalised } }
