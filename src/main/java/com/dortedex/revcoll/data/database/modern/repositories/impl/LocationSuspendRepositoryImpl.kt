/*
 * Wraps each location DAO call so that it runs on the injected I/O dispatcher. One-shot suspend
 * methods switch context with withContext and turn any thrown Exception into Result.failure
 * instead of letting it propagate. Observable methods return the DAO's Flow with a catch that
 * emits one fallback value (null, an empty list or 0), and flowOn moves the upstream work onto the
 * same dispatcher. The repository keeps no state of its own beyond the DAO and dispatcher.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl

import com.dortedex.revcoll.data.database.entities.LocationEntity
import com.dortedex.revcoll.data.database.modern.dao.LocationSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.LocationSuspendRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

@Singleton
class LocationSuspendRepositoryImpl @Inject constructor(
    private val locationSuspendDao: LocationSuspendDao,
    private val ioDispatcher: CoroutineDispatcher
) : LocationSuspendRepository {

    /**
     * The DAO's Long return value is passed back unchanged inside Result.success, so callers must
     * unwrap the Result to reach the id or the error.
     */
    override suspend fun upsertLocation(entity: LocationEntity): Result<Long> = withContext(ioDispatcher) {
        try {
            val id = locationSuspendDao.upsert(entity)
            Result.success(id)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The whole list goes to the DAO in a single call; an empty list is passed through and not
     * checked here.
     */
    override suspend fun upsertLocations(entities: List<LocationEntity>): Result<Unit> = withContext(ioDispatcher) {
        try {
            locationSuspendDao.upsertMultiple(entities)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun deleteLocation(entity: LocationEntity): Result<Unit> = withContext(ioDispatcher) {
        try {
            locationSuspendDao.delete(entity)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun deleteAllLocations(): Result<Unit> = withContext(ioDispatcher) {
        try {
            locationSuspendDao.deleteAll()
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * A missing row yields Result.success(null), which callers must tell apart from
     * Result.failure.
     */
    override suspend fun getLocationById(id: Long): Result<LocationEntity?> = withContext(ioDispatcher) {
        try {
            val location = locationSuspendDao.getLocationById(id)
            Result.success(location)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * catch sits before flowOn, so both the DAO query and the fallback emission run on
     * ioDispatcher. After an error the flow emits null and then completes, so no later database
     * changes are delivered.
     */
    override fun getLocationByIdFlow(id: Long): Flow<LocationEntity?> {
        return locationSuspendDao.getLocationByIdFlow(id)
            .catch { e ->
                emit(null)
            }.flowOn(ioDispatcher)
    }

    override suspend fun getAllLocations(): Result<List<LocationEntity>> = withContext(ioDispatcher) {
        try {
            val locations = locationSuspendDao.getAllLocations()
            Result.success(locations)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * On error the fallback emptyList() looks the same to collectors as an empty table, and the
     * flow stops after it.
     */
    override fun getAllLocationsFlow(): Flow<List<LocationEntity>> {
        return locationSuspendDao.getAllLocationsFlow()
            .catch { e ->
                emit(emptyList())
            }.flowOn(ioDispatcher)
    }

    override suspend fun searchLocations(searchTerm: String): Result<List<LocationEntity>> = withContext(ioDispatcher) {
        try {
            val locations = locationSuspendDao.searchLocations(searchTerm)
            Result.success(locations)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * searchTerm goes to the DAO unchanged; any matching or wildcard rules come from the DAO's
     * query.
     */
    override fun searchLocationsFlow(searchTerm: String): Flow<List<LocationEntity>> {
        return locationSuspendDao.searchLocationsFlow(searchTerm)
            .catch { e ->
                emit(emptyList())
            }.flowOn(ioDispatcher)
    }

    override suspend fun getLocationCount(): Result<Int> = withContext(ioDispatcher) {
        try {
            val count = locationSuspendDao.getLocationCount()
            Result.success(count)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The fallback 0 cannot be told apart from a real count of zero, and no further counts follow
     * it.
     */
    override fun getLocationCountFlow(): Flow<Int> {
        return locationSuspendDao.getLocationCountFlow()
            .catch { e ->
                emit(0)
            }.flowOn(ioDispatcher)
    }
}
