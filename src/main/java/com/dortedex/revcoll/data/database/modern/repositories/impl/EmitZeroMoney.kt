/*
 * Sends the value returned by Money.zero() once to a Money collector, private here.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.domain.models.Money

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Money>.emitZeroMoney() {
    emit(Money.zero())
}
