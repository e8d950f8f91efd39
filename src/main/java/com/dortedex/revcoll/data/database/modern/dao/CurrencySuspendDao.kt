/*
 * Gives coroutine and Flow access to the currencies table, sorted by currency_code. It also builds
 * per-shift payment totals by joining currencies to transactions, whose currency column holds a
 * currency's id.
 */
package com.dortedex.revcoll.data.database.modern.dao

import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import com.dortedex.revcoll.data.database.entities.CurrencyEntity
import com.dortedex.revcoll.data.database.entities.CurrencySummary
import kotlinx.coroutines.flow.Flow

interface CurrencySuspendDao {
    @Upsert
    suspend fun upsert(entity: CurrencyEntity): Long

    @Query("SELECT * FROM currencies ORDER BY currency_code ASC")
    suspend fun getAllCurrencies(): List<CurrencyEntity>

    @Query("SELECT COUNT(*) FROM currencies")
    suspend fun getCurrencyCount(): Int

    /**
     * Returns null when no currency has this code.
     */
    @Query("SELECT * FROM currencies WHERE currency_code = :code LIMIT 1")
    suspend fun getCurrencyByCode(code: String): CurrencyEntity?

    @Query("SELECT * FROM currencies WHERE id = :id")
    suspend fun getCurrencyById(id: Long): CurrencyEntity?

    @Query("DELETE FROM currencies")
    suspend fun deleteAll()

    @Delete
    suspend fun delete(entity: CurrencyEntity)

    @Upsert
    suspend fun upsertMultiple(entities: List<CurrencyEntity>)

    @Query("SELECT * FROM currencies ORDER BY currency_code ASC")
    fun getAllCurrenciesFlow(): Flow<List<CurrencyEntity>>

    @Query("SELECT COUNT(*) FROM currencies")
    fun getCurrencyCountFlow(): Flow<Int>

    @Query("SELECT * FROM currencies WHERE id = :id")
    fun getCurrencyByIdFlow(id: Long): Flow<CurrencyEntity?>

    /**
     * Per-currency totals for one shift.
     */
    @Query("""
        SELECT cur.currency_code AS currencyCode,
               cur.currency_symbol AS currencySymbol,
               cur.exchange_rate AS exchangeRate,
               COALESCE(SUM(tx.amount_paid), 0) AS amountPaid
        FROM currencies cur
        LEFT JOIN transactions tx ON tx.currency = cur.id AND tx.shift = :shiftId
        GROUP BY cur.id
        ORDER BY cur.currency_code ASC
    """)
    /**
     * The shift filter sits in the LEFT JOIN's ON clause, so currencies with no payments in the
     * shift still appear, and COALESCE turns their NULL sum into 0; for example, payments of 100
     * and 50 in one currency and none in another give 150 and 0. The AS aliases are the column
     * names Room maps onto CurrencySummary.
     */
    suspend fun currencySummaryForShift(shiftId: Long): List<CurrencySummary>
}
