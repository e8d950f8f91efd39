/*
 * Caches FDMS configuration in preferences. The taxpayer name, TIN and operating mode are always
 * written. The VAT number, certificate validity and QR URL are written only when non-null, so
 * passing null keeps any earlier cached value for that key rather than clearing it. Each run also
 * stamps FDMS_CACHED_CONFIG_TIMESTAMP with the current epoch millis and sets
 * FDMS_CONFIG_VALIDATION_REQUIRED to false.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveFdmsConfigurationCacheEdit(private val taxpayerName: String, private val taxpayerTin: String, private val vatNumber: String?, private val certificateValidTill: String?, private val qrUrl: String?, private val operatingMode: String) { suspend operator fun invoke(preferences: MutablePreferences) { preferences[DataStoreManager.Keys.FDMS_CACHED_TAXPAYER_NAME] = taxpayerName; preferences[DataStoreManager.Keys.FDMS_CACHED_TAXPAYER_TIN] = taxpayerTin; if (vatNumber != null) { preferences[DataStoreManager.Keys.FDMS_CACHED_VAT_NUMBER] = vatNumber }; if (certificateValidTill != null) { preferences[DataStoreManager.Keys.FDMS_CACHED_CERTIFICATE_VALID_TILL] = certificateValidTill }; if (qrUrl != null) { preferences[DataStoreManager.Keys.FDMS_CACHED_QR_URL] = qrUrl }; preferences[DataStoreManager.Keys.FDMS_CACHED_OPERATING_MODE] = operatingMode; preferences[DataStoreManager.Keys.FDMS_CACHED_CONFIG_TIMESTAMP] = System.currentTimeMillis(); preferences[DataStoreManager.Keys.FDMS_CONFIG_VALIDATION_REQUIRED] = false } }
