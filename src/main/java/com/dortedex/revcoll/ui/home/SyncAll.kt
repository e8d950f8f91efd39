/*
 * Runs the four sync steps for one marshal at once and suspends until all finish; an exception
 * from any step makes awaitAll throw.
 */
package com.dortedex.revcoll.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.syncAll(model: HomeViewModel, marshalId: Long): List<Unit> = awaitAll(
    async {
        model.syncConfiguration(marshalId)
    },
    async {
        model.syncInventory(marshalId)
    },
    async {
        model.syncCustomers(marshalId)
    },
    async {
        model.syncShifts(marshalId)
    },
)
