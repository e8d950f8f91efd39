/*
 * Gives coroutine and Flow access to the company table, which can be read as a single row or as a
 * full list. It also offers a count, lookup by id, upsert and delete.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import com.dortedex.revcoll.data.database.entities.CompanyEntity
import kotlinx.coroutines.flow.Flow

interface CompanySuspendDao {
    @Upsert
    suspend fun upsert(entity: CompanyEntity): Long

    /**
     * Returns null on an empty table; with no ORDER BY, when several rows exist the one returned
     * is whichever row SQLite reads first.
     */
    @Query("SELECT * FROM company LIMIT 1")
    suspend fun getSingleCompany(): CompanyEntity?

    @Query("SELECT * FROM company")
    suspend fun getAllCompanies(): List<CompanyEntity>

    @Query("SELECT COUNT(*) FROM company")
    suspend fun getCompanyCount(): Int

    @Query("DELETE FROM company")
    suspend fun deleteAll()

    @Delete
    suspend fun delete(entity: CompanyEntity)

    @Upsert
    suspend fun upsertMultiple(entities: List<CompanyEntity>)

    @Query("SELECT * FROM company LIMIT 1")
    fun getSingleCompanyFlow(): Flow<CompanyEntity?>

    @Query("SELECT * FROM company")
    fun getAllCompaniesFlow(): Flow<List<CompanyEntity>>

    @Query("SELECT COUNT(*) FROM company")
    fun getCompanyCountFlow(): Flow<Int>

    @Query("SELECT * FROM company WHERE id = :id")
    suspend fun getCompanyById(id: Long): CompanyEntity?

    @Query("SELECT * FROM company WHERE id = :id")
    fun getCompanyByIdFlow(id: Long): Flow<CompanyEntity?>
}
