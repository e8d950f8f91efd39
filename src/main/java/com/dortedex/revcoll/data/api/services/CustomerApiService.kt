/*
 * Defines the Retrofit call that fetches POS customers one page at a time.
 */
package com.dortedex.revcoll.data.api.services

import com.dortedex.revcoll.data.api.dto.GetPosCustomersResult
import com.dortedex.revcoll.data.api.dto.ResourceWrapper
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * POS customer sync.
 *
 * GET api/tenant/v1/pos/customers → ResourceWrapper<GetPosCustomersResult>
 */
interface CustomerApiService {
    /**
     * With the defaults, only IncludeInactive=false, Page=1 and PageSize=50 are sent, because
     * Retrofit drops null query values such as LastSync and SearchTerm.
     */
    @GET("api/tenant/v1/pos/customers")
    suspend fun getCustomers(
        @Query("MarshalId") marshalId: Long? = null,
        @Query("IncludeInactive") includeInactive: Boolean = false,
        @Query("LastSync") lastSync: String? = null,
        @Query("SearchTerm") searchTerm: String? = null,
        @Query("Page") page: Int = 1,
        @Query("PageSize") pageSize: Int = 50,
    ): Response<ResourceWrapper<GetPosCustomersResult>>
}
