/*
 * Defines the closed set of user actions that the setup wizard screen can report, grouped into
 * step navigation, printer discovery and selection, API settings, permissions, completion and
 * error dismissal. Actions with no payload are singleton objects, and the others carry the value
 * the user supplied.
 */
package com.dortedex.revcoll.ui.setup

import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterLanguage
import com.dortedex.revcoll.ui.base.UiEvent

/**
 * Because the interface is sealed, an exhaustive `when` over it breaks when a new action is added
 * until that case is handled.
 */
sealed interface SetupWizardUiEvent : UiEvent {
    data object AcknowledgeWelcome : SetupWizardUiEvent
    data object NextStep : SetupWizardUiEvent
    data object PreviousStep : SetupWizardUiEvent
    data class GoToStep(val step: SetupStep) : SetupWizardUiEvent

    // Printer setup
    data object ScanPrinters : SetupWizardUiEvent
    data object StopScan : SetupWizardUiEvent
    /**
     * Carries the whole printer item state instead of only a key.
     */
    data class SelectPrinter(val printer: PrinterItemState) : SetupWizardUiEvent
    data object TestPrint : SetupWizardUiEvent
    data object ShowLanguageDialog : SetupWizardUiEvent
    data object DismissLanguageDialog : SetupWizardUiEvent
    data class SelectLanguage(val language: PrinterLanguage) : SetupWizardUiEvent

    // API setup
    data class ApiUrlChanged(val url: String) : SetupWizardUiEvent
    data class TenantIdChanged(val id: String) : SetupWizardUiEvent
    data object SaveApiConfig : SetupWizardUiEvent
    data object TestConnection : SetupWizardUiEvent
    data object ToggleAdvancedSettings : SetupWizardUiEvent

    // Permissions
    data object RequestPermissions : SetupWizardUiEvent
    data object RefreshPermissions : SetupWizardUiEvent
    /**
     * Maps each permission name string to whether it was granted.
     */
    data class PermissionResult(val permissions: Map<String, Boolean>) : SetupWizardUiEvent

    data object NavigateToDeviceRegistration : SetupWizardUiEvent
    data object CompleteSetup : SetupWizardUiEvent

    // General
    data object DismissError : SetupWizardUiEvent
}
