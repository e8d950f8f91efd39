/*
 * Declares inventory sync for a required marshal id, with and without a progress callback, plus a
 * direct API variant; SyncProgress resolves from this same package.
 */
package com.dortedex.revcoll.data.database.modern.repositories.contracts

import com.dortedex.revcoll.data.api.dto.GetMarshalInventoryResult

interface InventorySyncRepository {

    // Inventory sync with progress reporting
    suspend fun syncInventory(
        marshalId: Long,
        onProgress: ((SyncProgress) -> Unit)?
    ): Result<GetMarshalInventoryResult>

    // Inventory sync
    suspend fun syncInventory(marshalId: Long): Result<GetMarshalInventoryResult>

    suspend fun syncInventoryFromApi(marshalId: Long): Result<GetMarshalInventoryResult>
}
