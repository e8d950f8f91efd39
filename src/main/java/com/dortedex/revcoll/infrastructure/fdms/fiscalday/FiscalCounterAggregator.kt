/*
 * Declares suspending counter operations for one device and fiscal day number: setting the
 * counters up with a default currency, folding a receipt into them, reading all of them or only
 * the non-zero ones, and resetting them, each reported through Result.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.models.FiscalDayCounter
import com.dortedex.revcoll.infrastructure.fdms.models.Receipt

/**
 * Fiscal counter aggregation, keyed by device and fiscal day number.
 */
interface FiscalCounterAggregator {
    suspend fun initializeCounters(deviceId: String, fiscalDayNo: Int, defaultCurrency: String): Result<Unit>
    suspend fun aggregateReceipt(receipt: Receipt, fiscalDayNo: Int): Result<Unit>
    suspend fun getCounters(deviceId: String, fiscalDayNo: Int): Result<List<FiscalDayCounter>>
    suspend fun resetCounters(deviceId: String, fiscalDayNo: Int): Result<Unit>
    suspend fun getNonZeroCounters(deviceId: String, fiscalDayNo: Int): Result<List<FiscalDayCounter>>
}
