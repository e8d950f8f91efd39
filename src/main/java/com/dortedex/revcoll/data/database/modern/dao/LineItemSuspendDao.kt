/*
 * Room queries and writes for line items, with Flow variants that emit again on table change and
 * suspend one-shot variants. Items link to a transaction through transaction_uuid, which holds the
 * transaction's id column, as the shift join shows.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dortedex.revcoll.data.database.entities.LineItemEntity
import kotlinx.coroutines.flow.Flow

interface LineItemSuspendDao {

    // Flow-based methods (reactive)
    @Query("SELECT * FROM line_items WHERE uuid = :id")
    fun getLineItemByIdFlow(id: Long): Flow<LineItemEntity?>

    /**
     * Items come in ascending id order; a null uuid compares as SQL NULL, so it matches no row and
     * yields an empty list.
     */
    @Query("SELECT * FROM line_items WHERE transaction_uuid = :uuid ORDER BY id ASC")
    fun getLineItemsByTransactionIdFlow(uuid: Long?): Flow<List<LineItemEntity>>

    @Query("SELECT * FROM line_items ORDER BY id DESC")
    fun getAllLineItemsFlow(): Flow<List<LineItemEntity>>

    @Query("SELECT COUNT(*) FROM line_items")
    fun getLineItemCountFlow(): Flow<Int>

    // Suspend methods (one-time operations)
    @Query("SELECT * FROM line_items WHERE uuid = :id")
    suspend fun getLineItemById(id: Long): LineItemEntity?

    @Query(
        """
        SELECT li.* FROM line_items li
        JOIN transactions t ON li.transaction_uuid = t.id
        WHERE t.shift_id = :shiftId
    """
    )
    /**
     * Inner join, so items whose transaction row is gone are left out; the order of the result is
     * unspecified.
     */
    suspend fun getLineItemsForShift(shiftId: Long): List<LineItemEntity>

    @Query("SELECT * FROM line_items WHERE transaction_uuid = :uuid ORDER BY id ASC")
    suspend fun getLineItemsByTransactionId(uuid: Long?): List<LineItemEntity>

    @Query("SELECT * FROM line_items ORDER BY id DESC")
    suspend fun getAllLineItems(): List<LineItemEntity>

    @Query("SELECT COUNT(*) FROM line_items")
    suspend fun getLineItemCount(): Int

    @Query("DELETE FROM line_items WHERE transaction_uuid = :transactionId")
    suspend fun deleteLineItemsByTransactionId(transactionId: Long)

    @Query("DELETE FROM line_items")
    suspend fun deleteAll()

    /**
     * On a key clash, REPLACE deletes the stored row and inserts the new one, so a changed item
     * overwrites the stored copy.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertMultiple(entities: List<LineItemEntity>)

    /**
     * Returns the rowid of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: LineItemEntity): Long

    @Delete
    suspend fun delete(entity: LineItemEntity)
}
