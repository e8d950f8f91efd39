/*
 * Starts the configuration, inventory, customer and shift syncs for one marshal as four async jobs
 * in the caller's scope. It then waits on them together.
 */
package com.dortedex.revcoll.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Runs the four individual entity-sync wrappers in parallel and awaits
 * all of them.
 */
internal suspend fun HomeViewModel.handleQuickSyncAllDeferreds(
    scope: CoroutineScope,
    marshalId: Long
): List<Unit> {
    val configDeferred = scope.async { handleQuickSyncAllConfigDeferred(marshalId) }
    val inventoryDeferred = scope.async { handleQuickSyncAllInventoryDeferred(marshalId) }
    val customersDeferred = scope.async { handleQuickSyncAllCustomersDeferred(marshalId) }
    val shiftsDeferred = scope.async { handleQuickSyncAllShiftsDeferred(marshalId) }
    // awaitAll returns the four Unit results in argument order, or throws as soon as any one of
    // the jobs fails.
    return awaitAll(configDeferred, inventoryDeferred, customersDeferred, shiftsDeferred)
}
