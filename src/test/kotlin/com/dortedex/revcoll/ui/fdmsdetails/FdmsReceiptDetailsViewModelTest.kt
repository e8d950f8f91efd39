/*
 * Tests the receipt details view model on its own over an in-memory database. A sale stored with
 * storeSale must come back as its status, global number, single line, single tax and raw JSON. A
 * missing or unknown transaction id must end in an error.
 */
package com.dortedex.revcoll.ui.fdmsdetails

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetFullTransactionUseCase
import com.dortedex.revcoll.infrastructure.printing.storeSale
import com.dortedex.revcoll.ui.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FdmsReceiptDetailsViewModelTest {
    private val db = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext(), ApplicationDatabase::class.java
    ).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * The view model reads "transactionId" from these arguments.
     */
    private fun viewModel(args: Map<String, Any?>) =
        FdmsReceiptDetailsViewModel(GetFullTransactionUseCase(db.transactionRelationshipDao()), SavedStateHandle(args))

    @Test
    fun storedFiscalisedSaleShowsLinesTaxesAndRawJson() {
        val id = runBlocking { storeSale(db) }
        val vm = viewModel(mapOf("transactionId" to id))
        awaitMain { !vm.uiState.value.isLoading }
        val state = vm.uiState.value
        assertEquals("SUBMITTED", state.submissionStatus)
        assertEquals(42L, state.globalReceiptNo)
        assertEquals("Widget", state.lineItems.single().itemName)
        // The line total of 11500 equals the sales amount of 10000 plus the tax of 1500 checked
        // below.
        assertEquals(11500L, state.lineItems.single().totalPrice)
        val tax = state.taxItems.single()
        assertEquals("A" to 1500L, tax.taxCode to tax.taxAmount)
        assertEquals(10000L, tax.salesAmount)
        assertTrue(state.receiptJson!!.contains("\"receiptGlobalNo\": 42"))
        assertTrue(state.hasQrCode)
    }

    @Test
    fun missingOrUnknownTransactionShowsError() {
        val noId = viewModel(emptyMap())
        // There is no wait here: with no id, the error is already set when construction returns.
        assertEquals("Invalid transaction ID", noId.uiState.value.error)
        // Id 999 is never stored, so the lookup ends in the not-found error once loading finishes.
        val unknown = viewModel(mapOf("transactionId" to 999L))
        awaitMain { !unknown.uiState.value.isLoading }
        assertEquals("Transaction not found", unknown.uiState.value.error)
    }
}
