/*
 * Calls the reset callback once for every pointer event, without consuming the events, until the
 * pointer input coroutine is cancelled.
 */
package com.dortedex.revcoll.ui.settings

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class ResetInteractionHandler(
    private val resetInteraction: () -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Every pointer event resets the interaction.
        awaitPointerEventScope {
            // The loop has no exit of its own; cancellation ends it.
            while (true) {
                awaitPointerEvent()
                resetInteraction()
            }
        }
    }
}
