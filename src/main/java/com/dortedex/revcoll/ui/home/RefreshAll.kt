/*
 * Runs the four refresh handlers for one marshal at once in the caller's scope, returning their
 * results in order: config, inventory, customers, shifts.
 */
package com.dortedex.revcoll.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.refreshAll(model: HomeViewModel, marshalId: Long): List<Result<*>> = awaitAll(
    async { model.handleRefreshConfigDeferred(marshalId) },
    async { model.handleRefreshInventoryDeferred(marshalId) },
    async { model.handleRefreshCustomersDeferred(marshalId) },
    async { model.handleRefreshShiftsDeferred(marshalId) },
)
