/*
 * Logs in through MainActivity against a StandInBackend that is already set up, opens Accounts,
 * and waits for two customers that the login synced. It then searches with a single letter and
 * expects both names among the results. Choosing the credit type filter should then leave only the
 * credit account. The type, click, wait and node helpers are shared UI test helpers from the ui
 * package.
 */
package com.dortedex.revcoll.ui.accounts

import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.App
import com.dortedex.revcoll.ui.MainActivity
import com.dortedex.revcoll.ui.StandInBackend
import com.dortedex.revcoll.ui.click
import com.dortedex.revcoll.ui.nodes
import com.dortedex.revcoll.ui.texts
import com.dortedex.revcoll.ui.type
import com.dortedex.revcoll.ui.waitFor
import com.dortedex.revcoll.ui.waitUntil
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode

/** The accounts screen's search from MainActivity, over the customers that login synced from the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AccountsSearchTest {
    /**
     * A new server is built for each test instance and stopped in tearDown, so no state carries
     * over between tests.
     */
    private val server = StandInBackend(ApplicationProvider.getApplicationContext<App>()).setupDone()

    @After
    fun tearDown() = server.stop()

    /** The texts below the search field: the search's results. */
    private fun results() = nodes().dropWhile { SemanticsActions.SetText !in it.config }.flatMap { it.texts() }

    @Test
    fun aSearchFindsAccountsByNameAndTheTypeFilterNarrowsThem() {
        ActivityScenario.launch(MainActivity::class.java).use {
            type("Username", "marshal1")
            type("Password", "Marshal#2026")
            click("Log in")
            click("Accounts")
            waitFor("Blessing Sibanda")
            waitFor("Sunrise Traders")

            click("Search accounts")
            type("Search accounts...", "s")
            // The results are the texts from the first editable node onward, where an editable
            // node is one with a SetText action, meaning the search field. Everything above the
            // field, such as headers and tabs, is dropped, so a name shown elsewhere on the screen
            // does not count. The query is one letter that both synced names contain.
            waitUntil("both names found") { results().containsAll(listOf("Sunrise Traders", "Blessing Sibanda")) }
            click("Type: All")
            click("Credit")
            // results() is called twice, and each call takes a fresh snapshot of the nodes.
            waitUntil("only the credit account left") { "Sunrise Traders" in results() && "Blessing Sibanda" !in results() }
        }
    }
}
