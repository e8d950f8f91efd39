package com.dortedex.revcoll.ui.settings

import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal suspend fun AwaitPointerEventScope.resetOnPointerEvents(resetInteraction: () -> Unit) {
    // Calls resetInteraction after every pointer event until the scope is cancelled.
    while (true) {
        // Every pointer event counts, including moves and releases, not only presses.
        awaitPointerEvent()
        resetInteraction()
    }
}
