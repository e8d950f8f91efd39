/*
 * Tests the queue view model as queueViewModel assembles it: a real outbox processor and SDK
 * provider over the in-memory database and the test's DataStoreManager. A sale is queued with
 * queueOneSale, and RetryTransaction events then send it through the processor. Each attempt ends
 * in an error containing "Not implemented", which shows both in the UI state and in the stored
 * transaction's submission error. Without a registered device, the view model reports an error
 * instead.
 */
package com.dortedex.revcoll.ui.fdms.queue

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider
import com.dortedex.revcoll.infrastructure.fdms.memoryDatabase
import com.dortedex.revcoll.infrastructure.fdms.queueOneSale
import com.dortedex.revcoll.infrastructure.fdms.outbox.DefaultFdmsValidationNotifier
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxProcessor
import com.dortedex.revcoll.infrastructure.fdms.serialization.ReceiptSerializer
import com.dortedex.revcoll.infrastructure.reporting.CompositeTerminalFailureReporter
import com.dortedex.revcoll.ui.awaitMain
import com.dortedex.revcoll.ui.fdms.QueueStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class FiscalizationQueueViewModelTest {
    /**
     * The context, database and store are shared by the test body and by queueViewModel, so both
     * see the same queued sale.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = memoryDatabase(context)
    private val store = DataStoreManager(context)

    @After
    fun close() = db.close()

    @Test
    fun queuedReceiptIsListedAndEachRetryEndsInTheHiddenStringsError() {
        queueOneSale(context, db, store)
        val vm = queueViewModel(context, db, store)
        awaitMain { !vm.uiState.value.isLoading && vm.uiState.value.pendingCount == 1 }
        val queued = vm.uiState.value.queuedTransactions.single()
        // A freshly queued sale is PENDING, with receipt number INV-0001.
        assertEquals(QueueStatus.PENDING to "INV-0001", queued.status to queued.receiptNumber)

        // Retrying the pending receipt makes the view model answer "Receipt queued for retry", and
        // the failed send raises failedCount to 1.
        vm.onEvent(FiscalizationQueueUiEvent.RetryTransaction(queued.transactionId))
        awaitMain { vm.uiState.value.successMessage != null && vm.uiState.value.failedCount == 1 }
        assertEquals("Receipt queued for retry", vm.uiState.value.successMessage)
        // The row's FAILED status is waited for on its own, since it can appear after the message
        // and the count.
        awaitMain { vm.uiState.value.queuedTransactions.any { it.status == QueueStatus.FAILED } }
        val failed = vm.uiState.value.queuedTransactions.first { it.status == QueueStatus.FAILED }
        assertTrue(failed.lastError!!.contains("Not implemented"))

        // Retrying the failed receipt sends it again, and it fails at the same stub once more.
        vm.onEvent(FiscalizationQueueUiEvent.DismissSuccess)
        // The dismiss just before cleared the old message, so the wait below sees only the message
        // from this retry.
        vm.onEvent(FiscalizationQueueUiEvent.RetryTransaction(failed.transactionId))
        awaitMain { vm.uiState.value.successMessage != null }
        // Reads the row straight from the DAO. The UI state holds the id as a string, so it is
        // converted to Long here.
        val resent = runBlocking { db.transactionSuspendDao().getTransactionById(failed.transactionId.toLong())!! }
        assertTrue(resent.fdmsSubmissionError!!.contains("Not implemented"))
    }

    @Test
    fun noRegisteredDeviceShowsError() {
        // Nothing is stored for this test, so the load finds no device.
        val vm = queueViewModel(context, db, store)
        awaitMain { !vm.uiState.value.isLoading }
        assertEquals("No device registered", vm.uiState.value.error)
    }
}

/** The queue's view model as the app's component builds it, over [db] and the stand-in fiscal server. */
internal fun queueViewModel(context: Context, db: ApplicationDatabase, store: DataStoreManager) = FiscalizationQueueViewModel(
    db.deviceStateDao(), db.transactionSuspendDao(),
    FdmsOutboxProcessor(
        db.transactionSuspendDao(),
        FdmsSdkProvider(
            context, store, db.deviceStateDao(), db.applicableTaxDao(), db.fiscalDayCounterDao(),
            db.closedFiscalDayDao(), db.offlineReceiptDao(), db
        ),
        ReceiptSerializer(), db.deviceStateDao(), db.fiscalDayStatusEventDao(),
        DefaultFdmsValidationNotifier(context), CompositeTerminalFailureReporter(emptyList()), Dispatchers.IO
    ),
    Dispatchers.IO
)
