/*
 * Holds shared composable lambdas that each draw one fixed Text label in a RowScope slot. Each
 * value is created once, when the object is first used, and then reused, so no new lambda is
 * allocated on each composition. The lambdas read no state and capture nothing, so they need no
 * call order.
 */
package com.dortedex.revcoll.ui.export.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Button labels shared by the date range picker's dialog and preset buttons.
internal object `ComposableSingletons$DateRangePickerKt` {

    /**
     * composableLambdaInstance ties the block to a fixed integer key, and the cast gives it a
     * RowScope receiver that the block ignores because Text needs nothing from the row.
     */
    internal val `lambda$_248837584`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        key = -248837584,
        tracked = false,
        @Composable { _: RowScope -> Text(text = "OK") }
    ) as @Composable RowScope.() -> Unit

    /**
     * Each value has its own key, so this Cancel label stays a separate instance from the OK
     * label.
     */
    internal val `lambda$_1034835474`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        key = -1034835474,
        tracked = false,
        @Composable { _: RowScope -> Text(text = "Cancel") }
    ) as @Composable RowScope.() -> Unit

    /**
     * tracked = false is passed because, as with every label here, the block uses no state that
     * could change between compositions.
     */
    internal val `lambda$_1532796117`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        key = -1532796117,
        tracked = false,
        @Composable { _: RowScope -> Text(text = "All Time") }
    ) as @Composable RowScope.() -> Unit

    internal val `lambda$_1709082333`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        key = -1709082333,
        tracked = false,
        @Composable { _: RowScope -> Text(text = "This Month") }
    ) as @Composable RowScope.() -> Unit

    /**
     * This OK label uses a different key from the first, so the two are separate instances even
     * though they show the same text.
     */
    internal val `lambda$_1031453196`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        key = -1031453196,
        tracked = false,
        @Composable { _: RowScope -> Text(text = "OK") }
    ) as @Composable RowScope.() -> Unit

    /**
     * This second Cancel label is likewise kept apart from the first by its key.
     */
    internal val `lambda$1068285234`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        key = 1068285234,
        tracked = false,
        @Composable { _: RowScope -> Text(text = "Cancel") }
    ) as @Composable RowScope.() -> Unit

    internal val `lambda$1373009274`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        key = 1373009274,
        tracked = false,
        @Composable { _: RowScope -> Text(text = "Today") }
    ) as @Composable RowScope.() -> Unit

    internal val `lambda$1423678924`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        key = 1423678924,
        tracked = false,
        @Composable { _: RowScope -> Text(text = "Custom") }
    ) as @Composable RowScope.() -> Unit

    internal val `lambda$_554454941`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        key = -554454941,
        tracked = false,
        @Composable { _: RowScope -> Text(text = "7 Days") }
    ) as @Composable RowScope.() -> Unit

    /**
     * This is the last preset label, built the same way as the others.
     */
    internal val `lambda$1784365442`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        key = 1784365442,
        tracked = false,
        @Composable { _: RowScope -> Text(text = "30 Days") }
    ) as @Composable RowScope.() -> Unit
}
