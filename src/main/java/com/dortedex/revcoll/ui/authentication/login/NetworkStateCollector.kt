package com.dortedex.revcoll.ui.authentication.login

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class NetworkStateCollector(
    private val viewModel: LoginViewModel
) : FlowCollector<Boolean> {

    /**
     * Each emitted value overwrites isNetworkAvailable and leaves the other fields untouched.
     */
    override suspend fun emit(value: Boolean) {
        viewModel._uiState.update { it.copy(isNetworkAvailable = value) }
    }
}
