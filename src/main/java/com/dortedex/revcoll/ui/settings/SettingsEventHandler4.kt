/*
 * Wraps the view model as a function value, forwarding every SettingsUiEvent to onEvent unchanged.
 */
package com.dortedex.revcoll.ui.settings

private class SettingsEventHandler4(
    private val viewModel: SettingsViewModel,
) : (SettingsUiEvent) -> Unit {
    override fun invoke(event: SettingsUiEvent) {
        viewModel.onEvent(event)
    }
}
