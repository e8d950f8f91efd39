/*
 * Holds one username and writes it into the view model's UI state on update().
 */
package com.dortedex.revcoll.ui.authentication.login

import kotlinx.coroutines.flow.update

class UsernameUpdate(
    private val viewModel: LoginViewModel,
    private val username: String
) {
    fun update() {
        viewModel._uiState.update { it.copy(username = username) }
    }
}
