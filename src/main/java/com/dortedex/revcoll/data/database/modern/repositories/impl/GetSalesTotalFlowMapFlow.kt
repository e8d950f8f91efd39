/*
 * Lazily maps a Flow of Long cent amounts to a Flow of Money through Money.fromCents, producing
 * one output per upstream value.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.domain.models.Money

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private fun Flow<Long>.mapCentsToMoney(): Flow<Money> {
    return map { cents -> Money.fromCents(cents) }
}
