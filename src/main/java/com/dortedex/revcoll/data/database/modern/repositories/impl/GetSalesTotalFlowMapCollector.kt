/*
 * Builds a Money from a raw Long cent amount with Money.fromCents and emits it once to the
 * collector.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.domain.models.Money

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Money>.emitMoneyFromRawCents(value: Long) {
    emit(Money.fromCents(value))
}
