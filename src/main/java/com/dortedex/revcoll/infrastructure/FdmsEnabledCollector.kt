/*
 * Turns each DataStore Preferences snapshot from the wrapped collector's upstream into a Boolean,
 * forwarding FDMS_ENABLED and false when the key is unset.
 */
package com.dortedex.revcoll.infrastructure

class FdmsEnabledCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) : kotlinx.coroutines.flow.FlowCollector<androidx.datastore.preferences.core.Preferences> { override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) { collector.emit(value[DataStoreManager.Keys.FDMS_ENABLED] ?: false) } }
