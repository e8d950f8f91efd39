/*
 * Single call that deletes the database, reporting success or failure through Result.
 */
package com.dortedex.revcoll.data.database.modern.repositories.contracts

interface DatabaseSuspendRepository {
    suspend fun deleteDatabase(): Result<Unit>
}
