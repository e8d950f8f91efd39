/*
 * Function object that passes each settings event straight to the view model.
 */
package com.dortedex.revcoll.ui.settings

class CompanyOnEvent(private val viewModel: SettingsViewModel) : (SettingsUiEvent) -> Unit {
    override fun invoke(event: SettingsUiEvent) {
        viewModel.onEvent(event)
    }
}
