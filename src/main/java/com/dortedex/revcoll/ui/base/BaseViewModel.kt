/*
 * Base for screen view models: subclasses own the mutable state and react in onEvent, while
 * one-off events go out through sendEvent.
 */
package com.dortedex.revcoll.ui.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class BaseViewModel<S : UiState, E : UiEvent> : ViewModel() {

    protected abstract val _uiState: MutableStateFlow<S>
    val uiState: StateFlow<S> get() = _uiState.asStateFlow()

    /**
     * Rendezvous channel: sendEvent suspends until a collector receives, and each event reaches
     * only one collector.
     */
    private val _uiEvents = Channel<E>()
    val uiEvents: Flow<E> = _uiEvents.receiveAsFlow()

    abstract fun onEvent(event: E)

    suspend fun sendEvent(event: E) {
        _uiEvents.send(event)
    }
}
