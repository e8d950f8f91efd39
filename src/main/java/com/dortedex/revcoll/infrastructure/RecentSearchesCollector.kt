package com.dortedex.revcoll.infrastructure

// A missing entry is read as an empty JSON array.
class RecentSearchesCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<List<String>>, private val key: androidx.datastore.preferences.core.Preferences.Key<String>, private val manager: DataStoreManager) : kotlinx.coroutines.flow.FlowCollector<androidx.datastore.preferences.core.Preferences> { override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) { collector.emit(manager.parseJsonArray(value[key] ?: "[]")) } }
