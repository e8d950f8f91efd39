/*
 * Maps each preferences snapshot to the list stored as a JSON array string under the given key,
 * with parsing done by DataStoreManager.parseJsonArray through RecentSearchesCollector on every
 * collect.
 */
package com.dortedex.revcoll.infrastructure

class RecentSearchesFlow(private val flow: kotlinx.coroutines.flow.Flow<androidx.datastore.preferences.core.Preferences>, private val key: androidx.datastore.preferences.core.Preferences.Key<String>, private val manager: DataStoreManager) : kotlinx.coroutines.flow.Flow<List<String>> { override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<String>>) { flow.collect(RecentSearchesCollector(collector, key, manager)) } }
