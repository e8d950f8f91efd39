package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.TransactionEntity
import kotlinx.coroutines.flow.FlowCollector

// Emits an empty list when the upstream flow fails.
internal suspend fun FlowCollector<List<TransactionEntity>>.searchTransactionsFallback(e: Throwable) {
    // The error is discarded, so callers cannot tell a failure from no matches.
    emit(emptyList())
}
