/*
 * Function object that passes each settings event straight to the view model, unchanged.
 */
package com.dortedex.revcoll.ui.settings

class SynchronizationOnEvent(private val viewModel: SettingsViewModel) : (SettingsUiEvent) -> Unit {
    override fun invoke(event: SettingsUiEvent) {
        viewModel.onEvent(event)
    }
}
