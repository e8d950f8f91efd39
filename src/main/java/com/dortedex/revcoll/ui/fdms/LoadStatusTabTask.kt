package com.dortedex.revcoll.ui.fdms

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body launched for the Status tab; it performs no work.
 */
internal class LoadStatusTabTask : suspend (CoroutineScope) -> Unit {
        /**
         * Returns immediately, so launching it changes no UI state.
         */
        override suspend fun invoke(scope: CoroutineScope) {
        }
    }
