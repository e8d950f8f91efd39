/*
 * Renders the app's shared Compose components one at a time on Robolectric and checks the text
 * they show and the callbacks they fire. JUnit runs the two rules in order: the registration rule
 * wraps the compose rule, so the bare host activity is known to the package manager before the
 * compose rule launches it. Each test calls setContent once, mostly inside RevCollTheme. It then
 * finds nodes by text or content description, clicks them or types into them, and asserts on local
 * variables the lambdas wrote or on node state.
 */
package com.dortedex.revcoll.ui.components

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.data.database.entities.ProductEntity
import com.dortedex.revcoll.data.database.modern.entities.ProductWithDetails
import com.dortedex.revcoll.ui.components.chips.DropdownFilterChip
import com.dortedex.revcoll.ui.components.dialogs.RevCollAlertDialog
import com.dortedex.revcoll.ui.components.inputs.RevCollPasswordField
import com.dortedex.revcoll.ui.components.inputs.RevCollTextField
import com.dortedex.revcoll.ui.components.lists.EmptyState
import com.dortedex.revcoll.ui.components.lists.RevCollExpressiveListItem
import com.dortedex.revcoll.ui.components.lists.RevCollExpressiveSwitchListItem
import com.dortedex.revcoll.ui.components.navigation.RevCollTopAppBar
import com.dortedex.revcoll.ui.components.search.ExpressiveSearchResultList
import com.dortedex.revcoll.ui.components.search.RevCollSearchView
import com.dortedex.revcoll.ui.components.sheets.FilterSelectionBottomSheet
import com.dortedex.revcoll.ui.home.SyncStatusCardState
import com.dortedex.revcoll.ui.home.TransactionSyncSummary
import com.dortedex.revcoll.ui.home.components.SyncStatusCard
import com.dortedex.revcoll.ui.products.components.ProductCard
import com.dortedex.revcoll.ui.theme.RevCollTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The framework Application replaces the app's own application class, so the tests get a plain
 * context.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RevCollComponentsTest {

    // The compose rule starts a bare ComponentActivity, which the app's manifest does not declare.
    @get:Rule(order = 0)
    val registerHostActivity = object : ExternalResource() {
        // With order 0 this runs before the compose rule starts its activity.
        // addActivityIfNotPresent leaves an existing entry alone, so it can run before every test.
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    // Home's sync card reads the JVM's clock, which Robolectric does not move: the sync is dated a minute back.
    @Test
    fun syncCardShowsOneMinuteSinceTheLastSync() {
        // The sync is dated 61 seconds back, just over one whole minute, which is why the asserted
        // label is 1m.
        val state = SyncStatusCardState(isMasterDataSynced = true, lastMasterSyncTime = System.currentTimeMillis() - 61_000, isLoading = false)
        // TransactionSyncSummary takes its defaults, and no theme wraps the card.
        compose.setContent { SyncStatusCard(state, TransactionSyncSummary(), onClick = {}) }
        compose.onNodeWithText("Last sync: 1m ago").assertExists()
    }

    @Test
    fun topBarShowsTitleAndNavigationClick() {
        // performClick dispatches the click before it returns, so the counter can be read straight
        // after it.
        var backClicks = 0
        compose.setContent {
            RevCollTheme {
                RevCollTopAppBar(
                    title = "Transaction Summary",
                    navigationIcon = {
                        IconButton(onClick = { backClicks++ }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                        }
                    },
                )
            }
        }
        compose.onNodeWithText("Transaction Summary").assertIsDisplayed()
        compose.onNodeWithContentDescription("Back").performClick()
        assertEquals(1, backClicks)
    }

    @Test
    fun textFieldsShowErrorsAndPasswordVisibilityToggles() {
        // The state is created outside composition, so every write from onValueChange recomposes
        // the password field with the new text.
        var password by mutableStateOf("")
        compose.setContent {
            RevCollTheme {
                androidx.compose.foundation.layout.Column {
                    // The value is empty but errorText is set, so the supporting error line must
                    // show on its own.
                    RevCollTextField(value = "", onValueChange = {}, label = "Tenant ID", errorText = "Tenant ID is required")
                    RevCollTextField(value = "", onValueChange = {}, label = "API URL", enabled = false)
                    RevCollPasswordField(value = password, onValueChange = { password = it }, label = "Password", error = "Wrong password")
                }
            }
        }
        compose.onNodeWithText("Tenant ID is required").assertIsDisplayed()
        // The disabled field is found through its label text.
        compose.onNodeWithText("API URL").assertIsNotEnabled()
        compose.onNodeWithText("Wrong password").assertIsDisplayed()

        // The text is typed through the node labelled Password, reaches onValueChange and ends up
        // in password.
        compose.onNodeWithText("Password").performTextInput("s3cret")
        assertEquals("s3cret", password)
        // The eye button flips between showing and hiding the text.
        compose.onNodeWithContentDescription("Show password").performClick()
        compose.onNodeWithContentDescription("Hide password").assertIsDisplayed()
    }

    @Test
    fun alertDialogConfirmAndDismissCallBack() {
        var confirmed = false
        var dismissed = false
        compose.setContent {
            RevCollTheme {
                // onDismissRequest does nothing, so the two flags can only be set by the buttons.
                RevCollAlertDialog(
                    onDismissRequest = {},
                    title = "Close Shift",
                    message = "Are you sure?",
                    confirmText = "Close Shift Now",
                    onConfirm = { confirmed = true },
                    dismissText = "Cancel",
                    onDismiss = { dismissed = true },
                )
            }
        }
        // onNodeWithText matches the whole text by default, so "Close Shift" finds the title and
        // not the "Close Shift Now" button.
        compose.onNodeWithText("Close Shift").assertIsDisplayed()
        compose.onNodeWithText("Are you sure?").assertIsDisplayed()
        // assertIsEnabled returns the node, which lets the click be chained onto it.
        compose.onNodeWithText("Close Shift Now").assertIsEnabled().performClick()
        compose.onNodeWithText("Cancel").performClick()
        // Both callbacks fired. The dialog's visibility does not depend on these flags, so Cancel
        // was still there after the confirm click.
        assertTrue(confirmed)
        assertTrue(dismissed)
    }

    @Test
    fun listItemsClickAndSwitchToggles() {
        var clicked = false
        compose.setContent {
            RevCollTheme {
                androidx.compose.foundation.layout.Column {
                    RevCollExpressiveListItem(title = "Jane Lee", supportingText = "ACC-001", onClick = { clicked = true })
                    // The switch state is remembered inside composition and written only by the
                    // item's callback.
                    var on by remember { mutableStateOf(false) }
                    RevCollExpressiveSwitchListItem(headline = "Auto print", checked = on, onCheckedChange = { on = it })
                }
            }
        }
        compose.onNodeWithText("ACC-001").assertIsDisplayed()
        compose.onNodeWithText("Jane Lee").performClick()
        assertTrue(clicked)

        // Clicking the headline toggles the switch, so the whole row acts as the toggle.
        compose.onNodeWithText("Auto print").performClick()
        // onNode needs exactly one match, so the clickable list item above must not count as
        // toggleable.
        compose.onNode(androidx.compose.ui.test.isToggleable()).assertIsOn()
        compose.onNodeWithText("Auto print").performClick()
        compose.onNode(androidx.compose.ui.test.isToggleable()).assertIsOff()
    }

    @Test
    fun filterChipOpensSheetAndSelectionIsReported() {
        // selected is a plain variable, not state. The chip shows the new value only because
        // closing the sheet writes open, which recomposes this block and reads selected again.
        var selected: String? = null
        var dismissed = false
        compose.setContent {
            RevCollTheme {
                var open by remember { mutableStateOf(false) }
                DropdownFilterChip(
                    label = "Tax",
                    displayValue = selected,
                    valueFormatter = { it ?: "All" },
                    onClick = { open = true },
                )
                // The sheet is in the composition only while open is true.
                if (open) {
                    FilterSelectionBottomSheet(
                        title = "Select Tax Type",
                        options = listOf("Vatable", "Exempt"),
                        selectedOption = selected,
                        onOptionSelected = { selected = it },
                        onDismiss = {
                            dismissed = true
                            open = false
                        },
                        optionLabel = { it },
                    )
                }
            }
        }
        compose.onNodeWithText("Tax: All").performClick()
        compose.onNodeWithText("Select Tax Type").assertIsDisplayed()
        // A single option click both reports the value and dismisses the sheet, as the next two
        // assertions show.
        compose.onNodeWithText("Exempt").performClick()
        // This lets the recomposition from open = false settle before the chip text is checked.
        compose.waitForIdle()
        assertEquals("Exempt", selected)
        assertTrue(dismissed)
        compose.onNodeWithText("Tax: Exempt").assertIsDisplayed()
    }

    @Test
    fun emptyStateShowsMessageAndSubtitle() {
        compose.setContent {
            RevCollTheme {
                EmptyState(message = "No accounts found", subtitle = "Pull down to refresh from server")
            }
        }
        compose.onNodeWithText("No accounts found").assertIsDisplayed()
        compose.onNodeWithText("Pull down to refresh from server").assertIsDisplayed()
    }

    @Test
    fun recentSearchesMayRepeatATermOrBeTheWordHeader() {
        compose.setContent {
            RevCollTheme {
                RevCollSearchView(
                    query = "", onQueryChange = {}, onSearch = {}, active = true, onActiveChange = {},
                    recentSearches = listOf("header", "milk", "milk"), onRecentSearchClick = {},
                    onClearRecentSearches = {}, filterChipsContent = {}, resultsContent = {},
                    forceFullScreen = true,
                )
            }
        }
        // Reaching this line shows that the list composed with "milk" twice and with the term
        // "header". Only "header" is checked for display.
        compose.onNodeWithText("header").assertIsDisplayed()
    }

    @Test
    fun productCardShowsThePricesOwnCurrency() {
        compose.setContent {
            RevCollTheme {
                // The price 1999 is in minor units, so it renders as 19.99 after the entity's own
                // currency code.
                ProductCard(ProductWithDetails(ProductEntity(1, "BRD", "Bread", "EA", 1999, "ZWG", hsCode = null)), onClick = {})
            }
        }
        compose.onNodeWithText("ZWG 19.99").assertIsDisplayed()
    }

    @Test
    fun searchResultsMayHoldEqualItems() {
        compose.setContent {
            RevCollTheme {
                ExpressiveSearchResultList(results = listOf("milk", "milk"), onResultClick = {}, itemContent = { Text(it) })
            }
        }
        // Both equal results are composed as separate nodes, not merged into one.
        compose.onAllNodesWithText("milk").assertCountEquals(2)
    }
}
