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
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/*
 * Test helpers: the running activity's screen read through each window's semantics tree, without a compose
 * test rule (its test dispatcher would run the screens' event collectors on the sender's thread, where the
 * app runs them on the main thread).
 */

private fun View.composeRoot(): RootForTest? =
    this as? RootForTest ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).composeRoot() } }

/** Every window's nodes, the activity's first, then sheets and dialogs in the order they opened. */
fun nodes(): List<SemanticsNode> {
    fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    return ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").toList()
        .mapNotNull { it.composeRoot() }
        .flatMap { root -> root.measureAndLayoutForTest(); root.semanticsOwner.rootSemanticsNode.all() }
}

/** The node's texts, then its content descriptions (an icon button's label). */
fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

/** Runs the main looper frame by frame until [done] holds. */
fun waitUntil(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        if (System.currentTimeMillis() > end) fail("$what not reached; on screen: ${nodes().flatMap { it.texts() }}")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(5)
    }
}

/** Waits until a node shows [text]; the topmost one is returned. */
fun waitFor(text: String): SemanticsNode {
    var node: SemanticsNode? = null
    waitUntil("\"$text\" shown") { node = nodes().lastOrNull { text in it.texts() }; node != null }
    return node!!
}

fun type(label: String, text: String) =
    waitFor(label).config[SemanticsActions.SetText].action!!(AnnotatedString(text))

fun click(text: String) = waitFor(text).config[SemanticsActions.OnClick].action!!()
