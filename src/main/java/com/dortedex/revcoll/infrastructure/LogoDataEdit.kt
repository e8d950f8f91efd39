/*
 * Builds one suspend preferences edit that writes both logo encodings, a timestamp and an enabled
 * flag together.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

/**
 * The timestamp is read when the lambda runs, not when it is built, and each call turns the logo
 * on.
 */
internal fun logoDataEdit(
    zplHex: String,
    escPosBase64: String
): suspend (MutablePreferences) -> Unit = { prefs ->
    prefs[DataStoreManager.Keys.LOGO_ZPL_HEX] = zplHex
    prefs[DataStoreManager.Keys.LOGO_ESC_POS_BASE64] = escPosBase64
    prefs[DataStoreManager.Keys.LOGO_TIMESTAMP] = System.currentTimeMillis()
    prefs[DataStoreManager.Keys.LOGO_ENABLED] = true
}
