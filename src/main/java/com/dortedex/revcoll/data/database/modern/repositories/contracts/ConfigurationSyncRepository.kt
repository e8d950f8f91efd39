/*
 * Declares configuration sync returning an optional configuration package; every implementation
 * inherits the null marshal id default.
 */
package com.dortedex.revcoll.data.database.modern.repositories.contracts

import com.dortedex.revcoll.data.api.dto.PosConfigurationPackage

interface ConfigurationSyncRepository {

    suspend fun syncConfiguration(marshalId: Long? = null): Result<PosConfigurationPackage?>

    suspend fun syncConfigurationFromApi(marshalId: Long? = null): Result<PosConfigurationPackage?>
}
