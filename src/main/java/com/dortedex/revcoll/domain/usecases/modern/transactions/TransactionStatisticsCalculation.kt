/*
 * Builds a TransactionStatistics snapshot and returns it inside a Result. The counts come from the
 * caller and are not derived from the list, so they can disagree with its size; only the volume is
 * computed from the transactions.
 */
package com.dortedex.revcoll.domain.usecases.modern.transactions

import com.dortedex.revcoll.data.database.modern.entities.TransactionWithDetails
import com.dortedex.revcoll.domain.exceptions.StatisticsCalculationException
import com.dortedex.revcoll.domain.exceptions.StatisticsException
import com.dortedex.revcoll.domain.exceptions.TransactionDomainException

internal class TransactionStatisticsCalculation {

    suspend operator fun invoke(
        totalCount: Int, completedCount: Int, transactions: List<TransactionWithDetails>
    ): Result<TransactionStatistics> = try {
        // An empty list sums to 0. For example, totals 1250 and 375 sum to 1625, which is reported
        // as 16.25.
        val totalVolume = transactions.sumOf { it.transaction.transactionTotal }
        // Nothing clamps this value, so a completedCount above totalCount gives a negative count.
        // With total 8 and completed 6, remaining is 2 and the share is 0.25; a total of 0 reports
        // 0.0 instead of dividing by zero.
        val remainingCount = totalCount - completedCount

        // Totals are stored in minor units; the last value is the share of remaining items
        val statistics = TransactionStatistics(
            totalCount,
            completedCount,
            remainingCount,
            totalVolume / 100.0,
            if (totalCount > 0) remainingCount.toDouble() / totalCount else 0.0
        )
        Result.success(statistics)
    } catch (e: StatisticsException) {
        Result.failure(e)
    } catch (e: TransactionDomainException) {
        Result.failure(e)
    } catch (e: Exception) {
        // Statistics and domain exceptions above keep their own type; only other exceptions are
        // wrapped, tagged "transaction statistics flow".
        Result.failure(StatisticsCalculationException("transaction statistics flow", e))
    }
}
