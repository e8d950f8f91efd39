/*
 * Checks the fiscal-day composables in isolation: PreCloseWarningDialog with its two-step override
 * and its portal-only form, and the close button of FdmsStatusTab as the day and the close status
 * change. Inputs live in MutableState objects created outside composition, so a test can change
 * them after setContent and the UI recomposes before the next node lookup. The rule order
 * registers the host activity before the compose rule launches it.
 */
package com.dortedex.revcoll.ui.fdms.components

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.ui.fdms.FiscalDayInfo
import com.dortedex.revcoll.ui.fdms.FiscalDayOperationStatus
import com.dortedex.revcoll.ui.fdms.PendingClosureWarning
import com.dortedex.revcoll.ui.theme.RevCollTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FdmsComponentsTest {

    @get:Rule(order = 0)
    val registerHostActivity = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    /**
     * pendingDeliveryCount = 2 supplies the count in the "2 pending receipt(s)" line. The
     * positional numbers are not checked by any test here.
     */
    private val warning = PendingClosureWarning("2 receipt(s) have not yet reached ZIMRA.", 1, 0, 40, pendingDeliveryCount = 2)

    @Test
    fun preCloseWarningRevealsOverrideThenProceeds() {
        val showAuth = mutableStateOf(false)
        var proceeded = 0
        compose.setContent {
            RevCollTheme {
                PreCloseWarningDialog(
                    warning = warning,
                    showOverrideAuth = showAuth.value,
                    onShowOverrideAuth = { showAuth.value = true },
                    onConfirmProceed = { proceeded++ },
                    onDismiss = {},
                )
            }
        }
        compose.onNodeWithText("2 pending receipt(s) will be (re)delivered to ZIMRA first.").assertExists()
        // This first click only calls onShowOverrideAuth, so nothing has proceeded yet and the
        // reviewer fields appear on recomposition.
        compose.onNodeWithText("Deliver pending & close").performClick()
        assertEquals(0, proceeded)
        compose.onNodeWithText("Reviewer username").assertExists()
        // Once the fields are shown, the authorize button is what calls onConfirmProceed.
        compose.onNodeWithText("Authorize & deliver").performClick()
        assertEquals(1, proceeded)
    }

    @Test
    fun portalOnlyWarningOffersNoClose() {
        compose.setContent {
            RevCollTheme {
                // The override parameters take their defaults, so only the portal flag changes the
                // dialog.
                PreCloseWarningDialog(warning = warning.copy(requiresPortal = true), onConfirmProceed = {}, onDismiss = {})
            }
        }
        compose.onNodeWithText("ZIMRA-flagged receipts").assertExists()
        compose.onNodeWithText("Deliver pending & close").assertDoesNotExist()
        // An exact match on "Close" finds only the plain close button, with no other label
        // containing that word.
        compose.onNodeWithText("Close").assertIsEnabled()
    }

    /** The status tab with no statistics, device or taxes, showing [day] and [status] as they change. */
    private fun statusTab(day: State<FiscalDayInfo>, status: State<FiscalDayOperationStatus>, canClose: Boolean) {
        // setContent runs once. The .value reads happen inside composition, so later writes to day
        // or status recompose the tab.
        compose.setContent {
            RevCollTheme {
                FdmsStatusTab(
                    fiscalDayInfo = day.value,
                    statistics = null,
                    deviceInfo = null,
                    applicableTaxes = emptyList(),
                    isBusy = false,
                    isOpening = false,
                    statusMessage = null,
                    canClose = canClose,
                    isSyncing = false,
                    closeStatus = status.value,
                    onOpenDay = {},
                    onCloseDay = {},
                )
            }
        }
    }

    @Test
    fun closeButtonIsBlockedWhileCloseIsConfirming() {
        val status = mutableStateOf(FiscalDayOperationStatus.CONFIRMING_CLOSE)
        statusTab(mutableStateOf(FiscalDayInfo(7, Instant.now(), isOpen = true)), status, canClose = true)
        compose.onNodeWithText("Close Pending — Syncing...").assertIsNotEnabled()
        // Returning to IDLE with canClose true brings back the enabled button under its normal
        // label.
        status.value = FiscalDayOperationStatus.IDLE
        compose.onNodeWithText("Close Fiscal Day").assertIsEnabled()
    }

    @Test
    fun closeHonoursCanCloseAndOpenWaitsForAnInFlightClose() {
        val day = mutableStateOf(FiscalDayInfo(7, Instant.now(), isOpen = true))
        val status = mutableStateOf(FiscalDayOperationStatus.IDLE)
        statusTab(day, status, canClose = false)
        // With the status IDLE, canClose = false alone is enough to disable the close button.
        compose.onNodeWithText("Close Fiscal Day").assertIsNotEnabled()
        // The day already reads closed while the close is still confirming.
        day.value = day.value.copy(isOpen = false)
        // Even though the day reads closed, a CONFIRMING_CLOSE status keeps the disabled
        // close-pending button in place of an open action.
        status.value = FiscalDayOperationStatus.CONFIRMING_CLOSE
        compose.onNodeWithText("Close Pending — Syncing...").assertIsNotEnabled()
    }
}
