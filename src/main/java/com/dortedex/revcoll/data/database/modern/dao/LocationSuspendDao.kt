/*
 * Room DAO for the location table: lookups by uuid, title-sorted listings, title search, counts
 * and REPLACE-based writes. Each read comes in a Flow form that emits again on change and in a
 * suspend one-shot form.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dortedex.revcoll.data.database.entities.LocationEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface LocationSuspendDao {

    // Flow-based methods (reactive)
    @Query("SELECT * FROM location WHERE uuid = :uuid")
    fun getLocationByIdFlow(uuid: Long?): Flow<LocationEntity?>

    @Query("SELECT * FROM location ORDER BY title ASC")
    fun getAllLocationsFlow(): Flow<List<LocationEntity>>

    /**
     * query is bound as given, so callers must supply the % wildcards; SQLite LIKE ignores case
     * for ASCII letters.
     */
    @Query("SELECT * FROM location WHERE title LIKE :query")
    fun searchLocationsFlow(query: String): Flow<List<LocationEntity>>

    @Query("SELECT COUNT(*) FROM location")
    fun getLocationCountFlow(): Flow<Int>

    // Suspend methods (one-time operations)
    @Query("SELECT * FROM location WHERE uuid = :uuid")
    suspend fun getLocationById(uuid: Long?): LocationEntity?

    @Query("SELECT * FROM location ORDER BY title ASC")
    suspend fun getAllLocations(): List<LocationEntity>

    @Query("SELECT * FROM location WHERE title LIKE :query")
    suspend fun searchLocations(query: String): List<LocationEntity>

    @Query("SELECT COUNT(*) FROM location")
    suspend fun getLocationCount(): Int

    /**
     * Removes every location row; Flow collectors then receive an empty list.
     */
    @Query("DELETE FROM location")
    suspend fun deleteAll()

    /**
     * A location whose key already exists is deleted and then reinserted with the new values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertMultiple(entities: List<LocationEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: LocationEntity): Long

    @Delete
    suspend fun delete(entity: LocationEntity)
}
