/*
 * Opens a scope that waits for pointer events and hands it to the loop that runs resetInteraction
 * as events arrive.
 */
package com.dortedex.revcoll.ui.settings

import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.resetInteractionOnPointer(resetInteraction: () -> Unit) {
    awaitPointerEventScope {
        resetOnPointerEvents(resetInteraction)
    }
}
