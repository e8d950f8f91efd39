/*
 * Checks two HistoryViewModel helpers on a fresh SellGraph: grouping list items by day, and the
 * from-date filter. All timestamps are built in the system default zone, so today and yesterday
 * fall on the right local days in whatever zone the run uses. sale() builds a completed receipt
 * item in which only the id and the date vary.
 */
package com.dortedex.revcoll.ui.history.compose

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.usecases.modern.transactions.models.TransactionListItemModel
import com.dortedex.revcoll.ui.checkout.SellGraph
import com.dortedex.revcoll.utils.enums.TransactionStatus
import com.dortedex.revcoll.utils.enums.TransactionType
import java.time.LocalDate
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The history list's day grouping and its date filter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryViewModelTest {
    private lateinit var graph: SellGraph
    private lateinit var history: HistoryViewModel

    private val zone = ZoneId.systemDefault()
    /**
     * Local midnight today. It is the lower bound sent with DateFromChanged, so yesterday noon
     * falls before it and today noon falls after it.
     */
    private val todayStart = LocalDate.now().atStartOfDay(zone).toInstant().toEpochMilli()
    /**
     * Noon keeps each timestamp well away from the day boundaries. A sale made just before
     * midnight could otherwise land on the other day.
     */
    private val todayNoon = LocalDate.now().atTime(12, 0).atZone(zone).toInstant().toEpochMilli()
    private val yesterdayNoon = LocalDate.now().minusDays(1).atTime(12, 0).atZone(zone).toInstant().toEpochMilli()

    @Before
    fun setUp() {
        graph = SellGraph(ApplicationProvider.getApplicationContext())
        history = graph.historyViewModel()
    }

    @After
    fun tearDown() = graph.close()

    private fun sale(id: Long, date: Long) = TransactionListItemModel(
        transactionId = id, transactionNumber = "REC-$id", transactionDate = date,
        transactionType = TransactionType.RECEIPT, transactionStatus = TransactionStatus.COMPLETED,
        transactionTotal = Money.fromCents(1000L), itemCount = 1, isSynced = true, createdAt = date,
        accountHolderName = null, accountNumber = null, cashierName = null, cashierUsername = null,
        currencyCode = "USD", currencySymbol = "$", exchangeRate = 1.0, shiftId = null,
        totalPaid = Money.fromCents(1000L), paymentCount = 1
    )

    @Test
    fun dayGroupsRunFromTodayBackwards() {
        // The sales are given oldest first. The expected key order, TODAY then YESTERDAY,
        // therefore shows that the grouping puts newer days first rather than keeping the input
        // order.
        val groups = history.groupTransactionsByDate(listOf(sale(1, yesterdayNoon), sale(2, todayNoon)))
        assertEquals(listOf("TODAY", "YESTERDAY"), groups.keys.toList())
    }

    @Test
    fun aStartDateAloneFiltersOutOlderSales() {
        // Only a from-date is set, with no to-date, so today's sale has to survive an open upper
        // bound.
        history.onEvent(HistoryUiEvent.DateFromChanged(todayStart))
        val kept = history.applyFilters(listOf(sale(1, yesterdayNoon), sale(2, todayNoon)))
        // Only id 2 is kept because sale 1, at yesterday noon, is earlier than todayStart.
        assertEquals(listOf(2L), kept.map { it.transactionId })
    }
}
