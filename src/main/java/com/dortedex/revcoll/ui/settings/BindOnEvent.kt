/*
 * Turns a settings view model into a plain callback that forwards each event to its onEvent.
 */
package com.dortedex.revcoll.ui.settings

internal fun bindOnEvent(model: SettingsViewModel): (SettingsUiEvent) -> Unit {
    return model::onEvent
}
