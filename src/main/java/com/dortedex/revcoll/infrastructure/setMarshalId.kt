/*
 * Stores the marshal id string in preferences, overwriting any earlier value.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setMarshalId(value: String) {
    this[DataStoreManager.Keys.MARSHAL_ID] = value
}
