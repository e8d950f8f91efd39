/*
 * Defines the single Retrofit call that downloads POS configuration data, filtered by query
 * parameters.
 */
package com.dortedex.revcoll.data.api.services

import com.dortedex.revcoll.data.api.dto.GetPosConfigurationsResult
import com.dortedex.revcoll.data.api.dto.ResourceWrapper
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * POS configuration sync.
 *
 * GET api/tenant/v1/pos/configurations → ResourceWrapper<GetPosConfigurationsResult>
 */
interface ConfigurationApiService {
    /**
     * Retrofit leaves out null query values, so by default only IncludeInactive=false,
     * IncludeCurrencyHistory=false and CurrencyHistoryDays=7 are sent. Passing lastCurrencySync or
     * configurationVersion adds them to the URL.
     */
    @GET("api/tenant/v1/pos/configurations")
    suspend fun getConfigurations(
        @Query("MarshalId") marshalId: Long? = null,
        @Query("IncludeInactive") includeInactive: Boolean = false,
        @Query("ConfigurationVersion") configurationVersion: String? = null,
        @Query("IncludeCurrencyHistory") includeCurrencyHistory: Boolean = false,
        @Query("CurrencyHistoryDays") currencyHistoryDays: Int = 7,
        @Query("LastCurrencySync") lastCurrencySync: String? = null,
    ): Response<ResourceWrapper<GetPosConfigurationsResult>>
}
