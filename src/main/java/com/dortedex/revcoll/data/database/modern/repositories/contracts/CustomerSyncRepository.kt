package com.dortedex.revcoll.data.database.modern.repositories.contracts

import com.dortedex.revcoll.data.api.dto.GetPosCustomersResult

/**
 * Only the overload without onProgress gives marshalId a default, so syncCustomers() with no
 * arguments resolves there. pageSize defaults to 50.
 */
interface CustomerSyncRepository {

    // Customer sync
    suspend fun syncCustomers(
        marshalId: Long? = null,
    ): Result<GetPosCustomersResult>

    /**
     * Customer sync that reports its progress through [onProgress].
     */
    suspend fun syncCustomers(
        marshalId: Long?,
        onProgress: ((SyncProgress) -> Unit)?
    ): Result<GetPosCustomersResult>

    // Customer sync straight from the API
    suspend fun syncCustomersFromApi(
        marshalId: Long? = null,
        searchTerm: String? = null,
        pageSize: Int = 50,
    ): Result<GetPosCustomersResult>
}
