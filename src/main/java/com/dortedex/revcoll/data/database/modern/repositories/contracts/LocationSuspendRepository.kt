/*
 * Declares storage operations for locations: Result-wrapped suspend calls and Flow counterparts
 * for lookup by id, listing, counting and search by a text term, plus single and batch upserts.
 */
package com.dortedex.revcoll.data.database.modern.repositories.contracts

import com.dortedex.revcoll.data.database.entities.LocationEntity

import kotlinx.coroutines.flow.Flow

interface LocationSuspendRepository {
    // ========== Basic CRUD Operations ==========
    suspend fun upsertLocation(entity: LocationEntity): Result<Long>
    suspend fun getLocationById(id: Long): Result<LocationEntity?>
    fun getLocationByIdFlow(id: Long): Flow<LocationEntity?>
    suspend fun getAllLocations(): Result<List<LocationEntity>>
    fun getAllLocationsFlow(): Flow<List<LocationEntity>>
    suspend fun deleteLocation(entity: LocationEntity): Result<Unit>
    suspend fun deleteAllLocations(): Result<Unit>

    // ========== Query Operations ==========
    suspend fun getLocationCount(): Result<Int>
    fun getLocationCountFlow(): Flow<Int>
    /**
     * The term is a plain String and the contract leaves the matching rules to the implementation;
     * the Flow variant below takes the same argument.
     */
    suspend fun searchLocations(searchTerm: String): Result<List<LocationEntity>>
    fun searchLocationsFlow(searchTerm: String): Flow<List<LocationEntity>>

    // ========== Batch Operations ==========
    suspend fun upsertLocations(entities: List<LocationEntity>): Result<Unit>
}
