package com.dortedex.revcoll.ui.settings

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

// Calls resetInteraction after every pointer event.
internal class ResetInteractionHandler(
    private val resetInteraction: () -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            // Runs until the pointerInput coroutine is cancelled.
            while (true) {
                // Events are only observed, never consumed, so list scrolling still works.
                awaitPointerEvent()
                resetInteraction()
            }
        }
    }
}
