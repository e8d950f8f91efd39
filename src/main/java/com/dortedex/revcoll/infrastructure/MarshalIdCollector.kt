/*
 * Reads MARSHAL_ID from each Preferences snapshot and forwards it to the wrapped collector, one
 * string per snapshot.
 */
package com.dortedex.revcoll.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MarshalIdCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key becomes an empty string, so downstream never sees null.
        val x = value[DataStoreManager.Keys.MARSHAL_ID] ?: ""
        downstream.emit(x)
    }
}
