/*
 * Checks the details screen's rules on a submitted, fiscalised sale, driven through its view model
 * from a SellGraph. Setup configures the store, with the reprint limit set to 1 and corrections
 * enabled. It stores and marks the sale, then builds the view model through SellPrinting and waits
 * for the transaction to load. One test reprints past the limit. The other walks credit-note
 * approval through wrong credentials, a non-supervisor and a supervisor, then a second note on an
 * already credited receipt.
 */
package com.dortedex.revcoll.ui.history

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.infrastructure.printing.storeSale
import com.dortedex.revcoll.ui.awaitMain
import com.dortedex.revcoll.ui.checkout.SellGraph
import com.dortedex.revcoll.ui.checkout.SellPrinting
import com.dortedex.revcoll.ui.history.compose.details.TransactionDetailsUiEvent
import com.dortedex.revcoll.ui.history.compose.details.TransactionDetailsViewModel
import com.dortedex.revcoll.utils.enums.TransactionType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The details screen's rules on a fiscalised sale: the reprint limit and supervised credit notes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransactionDetailsRulesTest {
    /**
     * All three are set in setUp before each test; saleId is the id storeSale returns.
     */
    private lateinit var graph: SellGraph
    private var saleId = 0L
    private lateinit var details: TransactionDetailsViewModel

    @Before
    fun setUp() {
        // The graph supplies the store and database used below, and it is closed after each test.
        graph = SellGraph(ApplicationProvider.getApplicationContext())
        runBlocking {
            with(graph.store) {
                setTenantId("demo-tenant")
                setShiftNumber("7")
                setShiftUserId("1")
                setCorrectionsEnabled(true)
                setPrinterMacAddress(SellPrinting.PRINTER_MAC)
                // A limit of 1 lets exactly one reprint through, and the next one is refused.
                setReprintLimit(1)
            }
            // A sale fiscalised as global number 42 on day 3 that has reached ZIMRA. The status is
            // set as the outbox sets it: upsert replaces the row, and the cascade drops its items.
            saleId = storeSale(graph.db)
            // Marks the stored sale as submitted with a signature and the current time.
            graph.db.transactionSuspendDao()
                .markSubmitted(saleId, "signature", System.currentTimeMillis(), null, null, null, null, null, null)
        }
        details = SellPrinting(graph).detailsViewModel(saleId)
        // Events are sent only after the transaction has loaded.
        awaitMain { details.uiState.value.transaction != null }
    }

    @After
    fun tearDown() = graph.close()

    @Test
    fun aReprintPastTheLimitIsRefused() {
        details.onEvent(TransactionDetailsUiEvent.ReprintReceipt)
        // Waiting for printing to stop and succeed makes sure the first reprint has counted before
        // the second one starts.
        awaitMain { !details.uiState.value.isPrinting && details.uiState.value.printSuccess }
        details.onEvent(TransactionDetailsUiEvent.ReprintReceipt)
        awaitMain { details.uiState.value.printError != null }
        assertTrue(details.uiState.value.printError!!.startsWith("Reprint limit reached"))
    }

    @Test
    fun aCreditNoteNeedsASupervisorLinksTheOriginalAndIsRaisedOnce() {
        details.onEvent(TransactionDetailsUiEvent.CreateCreditNote)
        // The dialog must be open before a confirmation is sent.
        awaitMain { details.uiState.value.showCreditNoteDialog }

        details.onEvent(TransactionDetailsUiEvent.ConfirmCreditNote("supervisor1", "wrong", "Returned goods"))
        // The backend's 401 is raised by the client's error interceptor and shown as the note error.
        awaitMain { details.uiState.value.creditNoteError != null }
        assertEquals("Invalid username or password", details.uiState.value.creditNoteError)

        // Valid credentials of a non-supervisor account are refused, and no note is created.
        details.onEvent(TransactionDetailsUiEvent.ConfirmCreditNote("marshal1", "Marshal#2026", "Returned goods"))
        awaitMain { details.uiState.value.creditNoteError?.startsWith("That account is not a supervisor") == true }
        assertNull(details.uiState.value.createdCreditNoteNumber)

        details.onEvent(TransactionDetailsUiEvent.ConfirmCreditNote("supervisor1", "Super#2026", "Returned goods"))
        awaitMain { details.uiState.value.createdCreditNoteNumber != null }
        // The note number is "CRN-" followed by the note's transaction id, so "CRN-2" would give
        // id 2.
        val noteId = details.uiState.value.createdCreditNoteNumber!!.removePrefix("CRN-").toLong()
        val note = runBlocking { graph.db.transactionSuspendDao().getTransactionById(noteId)!! }
        // The note stores a snapshot of the original sale and is typed as a credit note.
        assertEquals(saleId, note.linkedTransactionSnapshot!!.transactionId)
        assertEquals(TransactionType.CREDIT_NOTE.type, note.transactionType)

        // Once that note is fiscalised the receipt is fully credited, so a second note is refused.
        runBlocking { graph.db.transactionSuspendDao().upsert(note.copy(fdmsReceiptGlobalNo = 43)) }
        // The note is now stored with a global receipt number, and a second note is refused.
        details.onEvent(TransactionDetailsUiEvent.CreateCreditNote)
        details.onEvent(TransactionDetailsUiEvent.ConfirmCreditNote("supervisor1", "Super#2026", "Returned goods"))
        awaitMain { details.uiState.value.creditNoteError != null }
        assertEquals("This receipt has already been credited.", details.uiState.value.creditNoteError)
    }
}
