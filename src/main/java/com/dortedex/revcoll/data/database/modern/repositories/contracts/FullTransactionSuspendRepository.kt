/*
 * Fetches a full transaction by uuid and shiftId; its non-null success type cannot signal absence
 * with null.
 */
package com.dortedex.revcoll.data.database.modern.repositories.contracts

import com.dortedex.revcoll.data.database.entities.FullTransactionEntity

interface FullTransactionSuspendRepository {
    suspend fun getFullTransaction(
        uuid: Long,
        shiftId: Long
    ): Result<FullTransactionEntity>
}
