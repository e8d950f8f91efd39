/*
 * Shows a stored fiscalised sale in the receipt details screen without any navigation. The view
 * model gets the transaction id through a SavedStateHandle, and the back action only sets a flag.
 * The test walks through the Lines, Taxes and Raw JSON tabs. It then checks that the copy button
 * puts the JSON on the system clipboard and that Back calls the callback.
 */
package com.dortedex.revcoll.ui.fdmsdetails

import android.app.Application
import android.content.ClipboardManager
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetFullTransactionUseCase
import com.dortedex.revcoll.infrastructure.printing.storeSale
import com.dortedex.revcoll.ui.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Receipt details of a stored fiscalised sale, through the screen and its own view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FdmsReceiptDetailsScreenTest {

    /**
     * This must run before the compose rule so the ComponentActivity the compose rule launches can
     * be resolved.
     */
    @get:Rule(order = 0)
    val registerHostActivity = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Allowing main-thread queries lets the DAOs be used from the thread that drives the test.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, ApplicationDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun storedSaleShowsLinesTaxesAndRawJsonThatCopiesToTheClipboard() {
        // storeSale returns the new transaction's id, which is passed both to the view model's
        // saved state and to the screen.
        val id = runBlocking { storeSale(db) }
        val vm = FdmsReceiptDetailsViewModel(
            GetFullTransactionUseCase(db.transactionRelationshipDao()), SavedStateHandle(mapOf("transactionId" to id))
        )
        // Set only by the screen's back callback, so it proves the Back button reached
        // onNavigateBack.
        var wentBack = false
        compose.setContent { FdmsReceiptDetailsScreen(receiptId = id, onNavigateBack = { wentBack = true }, viewModel = vm) }
        // Loading must end before the title is looked for, since the title carries the receipt
        // number.
        awaitMain { !vm.uiState.value.isLoading }
        waitForText("FDMS Details - INV-0001")

        compose.onNodeWithText("Lines").performClick()
        waitForText("Widget")
        compose.onNodeWithText("Taxes").performClick()
        // The Taxes tab shows a "Sales: " label for each tax line.
        waitForText("Sales: ")
        compose.onNodeWithText("Raw JSON").performClick()
        // The JSON is pretty-printed with a space after the colon, and the match depends on that
        // exact form.
        waitForText("\"receiptGlobalNo\": 42")

        compose.onNodeWithContentDescription("Copy JSON to clipboard").performClick()
        waitForText("JSON copied to clipboard")
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        // Reads back what the screen copied through the ClipboardManager system service.
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains("\"receiptGlobalNo\": 42"))

        compose.onNodeWithContentDescription("Back").performClick()
        awaitMain { wentBack }
    }
}
