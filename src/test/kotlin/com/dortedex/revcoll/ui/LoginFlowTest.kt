package com.dortedex.revcoll.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.App
import com.dortedex.revcoll.infrastructure.SetupStateManager.SetupStep
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers

/**
 * Login from the launcher activity with the app's own component, against the stand-in backend. No compose
 * test rule: its test dispatcher would run the screens' event collectors on the sender's thread, where the
 * app runs them on the main thread; the screen is read through its own semantics tree instead.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LoginFlowTest {
    private lateinit var server: StandInBackend

    @Before
    fun setUp() {
        server = StandInBackend(ApplicationProvider.getApplicationContext<App>())
        runBlocking {
            server.store.setTenantId("demo-tenant")
            server.store.setSetupStepComplete(SetupStep.API_CONFIGURATION.name, true)
            server.store.setSetupStepComplete(SetupStep.COMPLETE.name, true)
        }
    }

    @After
    fun tearDown() = server.stop()

    private fun View.composeRoot(): RootForTest? =
        this as? RootForTest ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).composeRoot() } }

    /** Every window's nodes, the activity's first, then sheets and dialogs in the order they opened. */
    private fun nodes(): List<SemanticsNode> {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        return ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").toList()
            .mapNotNull { it.composeRoot() }
            .flatMap { root -> root.measureAndLayoutForTest(); root.semanticsOwner.rootSemanticsNode.all() }
    }

    private fun SemanticsNode.hasText(text: String) =
        config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }

    /** Runs the main looper frame by frame until a node shows [text]; the topmost one is returned. */
    private fun waitFor(text: String): SemanticsNode {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            nodes().lastOrNull { it.hasText(text) }?.let { return it }
            if (System.currentTimeMillis() > end) fail("\"$text\" not shown; on screen: ${nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }}")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
    }

    private fun type(label: String, text: String) =
        waitFor(label).config[SemanticsActions.SetText].action!!(AnnotatedString(text))

    private fun click(text: String) = waitFor(text).config[SemanticsActions.OnClick].action!!()

    @Test
    fun aSeedMarshalLogsInToHomeWorksAShiftAndALongAbsenceLocksTheSession() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            type("Username", "marshal1")
            type("Password", "wrong")
            click("Log in")
            waitFor("Login failed")
            type("Password", "Marshal#2026")
            click("Log in")
            waitFor("Inventory")

            // The marshal's two shifts are started from Home: the first is closed, the second cancelled by a supervisor.
            click("Tap to start a shift")
            click("Start shift")
            click("Close shift")
            click("Close Shift")
            click("Tap to start a shift")
            click("Start shift")
            click("Supervisor authorisation is required to cancel a shift")
            type("Cancellation Reason *", "Opened by mistake")
            type("Supervisor username", "supervisor1")
            type("Supervisor Password", "Super#2026")
            click("Confirm Cancellation")
            waitFor("No shifts available")

            // Back from the background after the five-minute grace period: login again.
            scenario.moveToState(Lifecycle.State.CREATED)
            ShadowSystemClock.advanceBy(Duration.ofMinutes(6))
            scenario.moveToState(Lifecycle.State.RESUMED)
            waitFor("Log in")
        }
    }
}
