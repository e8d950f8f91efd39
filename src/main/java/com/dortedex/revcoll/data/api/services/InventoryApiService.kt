/*
 * Retrofit interface for fetching a marshal's inventory one page at a time; callers check the HTTP
 * status on the returned Response before unwrapping the ResourceWrapper result.
 */
package com.dortedex.revcoll.data.api.services

import com.dortedex.revcoll.data.api.dto.GetMarshalInventoryResult
import com.dortedex.revcoll.data.api.dto.ResourceWrapper
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface InventoryApiService {

    /**
     * The defaults ask for page 1 of 50 items, without inactive ones; a null category or lastSync
     * leaves that query parameter out of the URL.
     */
    @GET("api/tenant/v1/pos/inventory/marshal/{marshalId}")
    suspend fun getMarshalInventory(
        @Path("marshalId") marshalId: Long,
        @Query("IncludeInactive") includeInactive: Boolean = false,
        @Query("Category") category: String? = null,
        @Query("LastSync") lastSync: String? = null,
        @Query("Page") page: Int = 1,
        @Query("PageSize") pageSize: Int = 50
    ): Response<ResourceWrapper<GetMarshalInventoryResult>>
}
