/*
 * Sets the logo-enabled flag in the preferences being edited, overwriting the prior value.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setLogoEnabled(enabled: Boolean) {
    this[DataStoreManager.Keys.LOGO_ENABLED] = enabled
}
