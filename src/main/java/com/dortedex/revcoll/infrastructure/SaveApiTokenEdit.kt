/*
 * Suspend transform that overwrites API_TOKEN with the given token and leaves every other key
 * unchanged.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveApiTokenEdit(private val token: String) { suspend operator fun invoke(preferences: MutablePreferences) { preferences[DataStoreManager.Keys.API_TOKEN] = token } }
