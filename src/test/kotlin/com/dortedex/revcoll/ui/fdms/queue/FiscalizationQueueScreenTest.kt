/*
 * Compose tests drive the queue screen inside a NavHost that also holds the receipt-details
 * destination, so tapping a receipt really navigates. Setup stores one queued sale and builds the
 * view model with queueViewModel from the sibling test file. It then sets the content and waits
 * until the view model reports one pending receipt, so no test clicks on a screen that is still
 * loading. The tests switch between polling view-model state with awaitMain and waiting for
 * on-screen text with compose.waitUntil.
 */
package com.dortedex.revcoll.ui.fdms.queue

import android.app.Application
import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.remember
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetFullTransactionUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.memoryDatabase
import com.dortedex.revcoll.infrastructure.fdms.queueOneSale
import com.dortedex.revcoll.ui.awaitMain
import com.dortedex.revcoll.ui.fdmsdetails.FdmsReceiptDetailsScreen
import com.dortedex.revcoll.ui.fdmsdetails.FdmsReceiptDetailsViewModel
import com.dortedex.revcoll.ui.navigation.Screen
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** The queue screen over its own view model, an in-memory database and the stand-in fiscal server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class FiscalizationQueueScreenTest {

    /**
     * Order 0 runs before the compose rule. It registers ComponentActivity with Robolectric's
     * package manager so the activity that createComposeRule launches can be resolved.
     */
    @get:Rule(order = 0)
    val registerHostActivity = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    /**
     * The compose rule hosts the content in that ComponentActivity, which is why the registration
     * rule must come first.
     */
    @get:Rule(order = 1)
    val compose = createComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = memoryDatabase(context)
    private val store = DataStoreManager(context)
    private lateinit var vm: FiscalizationQueueViewModel
    private lateinit var nav: NavHostController

    @Before
    fun openTheQueueWithOneSale() {
        queueOneSale(context, db, store)
        vm = queueViewModel(context, db, store)
        compose.setContent {
            // The controller is captured from the composition so the search test can later read
            // its current destination.
            nav = rememberNavController()
            NavHost(nav, startDestination = Screen.FiscalizationQueue) {
                composable<Screen.FiscalizationQueue> { FiscalizationQueueScreen(nav, vm) }
                composable<Screen.FdmsReceiptDetails> { entry ->
                    val details = remember {
                        // remember keeps one details view model for this entry. It is built over
                        // the same database, and the entry's saved state handle carries the
                        // navigation arguments.
                        FdmsReceiptDetailsViewModel(GetFullTransactionUseCase(db.transactionRelationshipDao()), entry.savedStateHandle)
                    }
                    FdmsReceiptDetailsScreen(entry.toRoute<Screen.FdmsReceiptDetails>().transactionId, onNavigateBack = { nav.popBackStack() }, viewModel = details)
                }
            }
        }
        // Blocks until the first load has ended with exactly the one queued sale.
        awaitMain { !vm.uiState.value.isLoading && vm.uiState.value.pendingCount == 1 }
    }

    @After
    fun close() = db.close()

    /**
     * Matches by substring within a 10 second limit. It passes as soon as any node contains the
     * text.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun queuedReceiptIsProcessedRetriedAndOpensItsReceiptDetails() {
        compose.onNodeWithText("INV-0001").assertExists()
        // The button label carries the pending count, which is 1 here.
        compose.onNodeWithText("Process Queue (1)").performClick()
        // Processing ends in failure: the single receipt turns FAILED and the failed count becomes
        // 1, before the error text is looked for on screen.
        awaitMain { vm.uiState.value.failedCount == 1 && vm.uiState.value.queuedTransactions.single().status.name == "FAILED" }
        waitForText("Not implemented")

        compose.onNodeWithText("Retry").performClick()
        waitForText("Receipt queued for retry")

        // Tapping the receipt number opens the details destination, whose title includes that
        // number.
        compose.onNodeWithText("INV-0001").performClick()
        waitForText("FDMS Details - INV-0001")
    }

    @Test
    fun choosingASearchResultKeepsTheQueueOpenWithItsDetailPane() {
        compose.onNodeWithText("Search transactions").performClick()
        // The search field is found as the node that accepts text input. onNode fails if more than
        // one node matches.
        compose.onNode(hasSetTextAction()).performTextInput("0001")
        // The number appears more than once while searching, so the last matching node is clicked.
        compose.onAllNodesWithText("INV-0001").onLast().performClick()
        // Choosing the result selects transaction "1" and closes the search.
        awaitMain { vm.uiState.value.selectedTransactionId == "1" && !vm.uiState.value.searchActive }
        waitForText("View receipt details")
        compose.waitForIdle()
        // The start destination is still current, so choosing the result did not navigate away
        // from the queue.
        assertTrue(nav.currentDestination?.hasRoute<Screen.FiscalizationQueue>() == true)
    }
}
