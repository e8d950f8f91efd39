/*
 * Composes each settings section and its dialogs from one SettingsUiState and sends every user
 * action as a SettingsUiEvent through onEvent. No dialog keeps itself open. Each one shows only
 * while a state flag is set, and some also need a pending value. Its buttons send events that
 * change that state. Three private helpers are shared: EditValueDialog shows a value held in the
 * state, InputDialog keeps a local draft and sends it only on confirm, and ChoiceDialog lists
 * options and sends the tapped one.
 */
package com.dortedex.revcoll.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.KeyboardType
import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.infrastructure.sync.SyncPreferences
import com.dortedex.revcoll.ui.settings.components.AdminAuthDialog
import com.dortedex.revcoll.ui.settings.components.PrinterLanguageDialog
import com.dortedex.revcoll.ui.settings.components.SettingItem
import com.dortedex.revcoll.ui.settings.components.SettingSwitchItem
import com.dortedex.revcoll.ui.settings.components.SettingsDivider
import com.dortedex.revcoll.ui.settings.components.SettingsItem
import com.dortedex.revcoll.ui.settings.components.SettingsSection

/** Keys that Settings(scrollToSection) accepts, in the order the sections are listed. */
internal val settingsSectionKeys = listOf(
    "api", "printer", "fdms", "sync", "invoicing", "account", "company", "admin", "export", "about",
)

/**
 * Blank URL or tenant ID values read "Not configured". Both edit dialogs read the single
 * state.editingValue, so they share one draft field.
 */
@Composable
fun ApiConfigurationSection(state: SettingsUiState, onEvent: (SettingsUiEvent) -> Unit) {
    SettingsSection(title = "API Configuration") {
        SettingItem(
            title = "API URL",
            subtitle = state.apiUrl.ifBlank { "Not configured" },
            onClick = { onEvent(SettingsUiEvent.ShowEditApiUrl) },
        )
        SettingItem(
            title = "Tenant ID",
            subtitle = state.tenantId.ifBlank { "Not configured" },
            onClick = { onEvent(SettingsUiEvent.ShowEditTenantId) },
        )
        // While a test runs, the row is disabled and reads "Testing...". Otherwise it shows the
        // last result's message, or no subtitle when there is no result.
        SettingItem(
            title = "Test Connection",
            subtitle = if (state.isTestingConnection) "Testing..." else state.connectionTestResult?.message,
            enabled = !state.isTestingConnection,
            onClick = { onEvent(SettingsUiEvent.TestConnection()) },
        )
    }
    if (state.showEditApiUrlDialog) {
        EditValueDialog(
            title = "API URL",
            value = state.editingValue,
            error = state.apiUrlError,
            keyboardType = KeyboardType.Uri,
            onValueChange = { onEvent(SettingsUiEvent.ApiUrlChanged(it)) },
            onSave = { onEvent(SettingsUiEvent.SaveApiUrl) },
            onDismiss = { onEvent(SettingsUiEvent.DismissEditDialog) },
        )
    }
    // The tenant dialog shows state.error, the screen-wide error that SettingsScreen also shows as
    // a snackbar. It does not use a field error like apiUrlError.
    if (state.showEditTenantIdDialog) {
        EditValueDialog(
            title = "Tenant ID",
            value = state.editingValue,
            error = state.error,
            onValueChange = { onEvent(SettingsUiEvent.TenantIdChanged(it)) },
            onSave = { onEvent(SettingsUiEvent.SaveTenantId) },
            onDismiss = { onEvent(SettingsUiEvent.DismissEditDialog) },
        )
    }
}

/**
 * Printer row, receipt banner switch and logo rows, followed by the two-step printer choice: a
 * discovery dialog, then a language dialog for the pending printer. Logo picking is a plain
 * callback, not an event, so the caller decides how the picker opens.
 */
@Composable
fun PrinterSettingsSection(
    state: SettingsUiState,
    onEvent: (SettingsUiEvent) -> Unit,
    onPickLogoClick: () -> Unit,
) {
    SettingsSection(title = "Printer") {
        // For example, name "Counter" with language L reads "Counter (L)". With no language it
        // reads "Counter (-)". With no name it reads "No printer configured", whatever the
        // language.
        SettingItem(
            title = "Printer",
            subtitle = state.connectedPrinterName?.let { "$it (${state.connectedPrinterLanguage ?: "-"})" }
                ?: "No printer configured",
            onClick = { onEvent(SettingsUiEvent.ShowPrinterDiscovery) },
        )
        SettingSwitchItem(
            title = "Receipt Banner",
            checked = state.receiptBannerEnabled,
            onCheckedChange = { onEvent(SettingsUiEvent.ToggleReceiptBanner(it)) },
        )
        // The elvis takes the whole if-chain as its right side. An upload error wins, then
        // "Uploading...", then whether a logo is set.
        SettingItem(
            title = "Company Logo",
            subtitle = state.logoUploadError
                ?: if (state.isUploadingLogo) "Uploading..." else if (state.hasLogo) "Logo set" else "No logo",
            enabled = !state.isUploadingLogo,
            onClick = onPickLogoClick,
        )
        // Remove is offered only when a logo exists.
        if (state.hasLogo) {
            SettingItem(title = "Remove Logo", onClick = { onEvent(SettingsUiEvent.RemoveLogo) })
        }
    }
    val discovery = state.printerDiscoveryState
    // While isScanning is true, Scan is disabled, so this dialog cannot start a second scan.
    if (discovery.showPrinterDiscovery) {
        AlertDialog(
            onDismissRequest = { onEvent(SettingsUiEvent.DismissPrinterDiscovery) },
            title = { Text("Select Printer") },
            text = {
                Column {
                    // The scanning text, the error and the device list are independent checks and
                    // can all show at once.
                    if (discovery.isScanning) Text("Scanning...")
                    discovery.errorMessage?.let { Text(it) }
                    discovery.discoveredPrinters.forEach { device ->
                        TextButton(onClick = { onEvent(SettingsUiEvent.SelectPrinter(device)) }) {
                            // A device with a null name is shown by its address.
                            Text(device.name ?: device.address)
                        }
                    }
                }
            },
            confirmButton = {
                TextButton(
                    onClick = { onEvent(SettingsUiEvent.StartBluetoothScan) },
                    enabled = !discovery.isScanning,
                ) { Text("Scan") }
            },
            dismissButton = {
                TextButton(onClick = { onEvent(SettingsUiEvent.DismissPrinterDiscovery) }) { Text("Close") }
            },
        )
    }
    val pending = discovery.pendingPrinter
    // Copying pendingPrinter into a local val lets the null check smart-cast it for the call.
    if (discovery.showLanguageDialog && pending != null) {
        PrinterLanguageDialog(
            printer = pending,
            onLanguageSelected = { onEvent(SettingsUiEvent.SelectLanguage(it)) },
            onDismiss = { onEvent(SettingsUiEvent.DismissLanguageDialog) },
        )
    }
}

/**
 * FDMS registration, certificate, environment, switches, device model and HS code rows. Three
 * dialogs follow: environment confirmation, device model edit and HS code edit.
 */
@Composable
fun FdmsSettingsSection(state: SettingsUiState, onEvent: (SettingsUiEvent) -> Unit) {
    SettingsSection(title = "FDMS") {
        // A null and a blank device ID both read "Not registered". Any other ID reads "Device
        // <id>".
        SettingItem(
            title = "Device Registration",
            subtitle = state.fdmsDeviceId?.takeIf { it.isNotBlank() }?.let { "Device $it" } ?: "Not registered",
            onClick = { onEvent(SettingsUiEvent.DeviceRegistrationClicked) },
        )
        // The certificate row appears only when validity is known. It has no onClick and no
        // chevron. It reads, for example, "Valid until <expiryDate> (30 days)".
        state.certificateValidity?.let {
            SettingsItem(
                title = "Certificate",
                value = "${if (it.isValid) "Valid" else "Invalid"} until ${it.expiryDate} (${it.daysUntilExpiry} days)",
                showChevron = false,
            )
        }
        // A tap requests a change and does not switch at once. The target is the first Environment
        // entry that differs from the current one. With two entries that toggles; with more it
        // always picks the first other entry.
        SettingItem(
            title = "Environment",
            subtitle = state.fdmsEnvironment.name,
            onClick = {
                val other = Environment.entries.first { it != state.fdmsEnvironment }
                onEvent(SettingsUiEvent.RequestEnvironmentChange(other))
            },
        )
        SettingSwitchItem(
            title = "Shift Fiscal Day Integration",
            checked = state.shiftFiscalIntegrationEnabled,
            onCheckedChange = { onEvent(SettingsUiEvent.ToggleShiftFiscalIntegration(it)) },
        )
        SettingSwitchItem(
            title = "Credit/Debit Note Corrections",
            checked = state.correctionsEnabled,
            onCheckedChange = { onEvent(SettingsUiEvent.ToggleCorrections(it)) },
        )
        SettingItem(
            title = "Device Model Name",
            subtitle = state.fdmsDeviceModelName,
            onClick = { onEvent(SettingsUiEvent.ShowDeviceModelNameDialog) },
        )
        SettingItem(
            title = "Device Model Version",
            subtitle = state.fdmsDeviceModelVersion,
            onClick = { onEvent(SettingsUiEvent.ShowDeviceModelVersionDialog) },
        )
        SettingsDivider()
        // The three HS code rows open the same dialog. The HsCodeType travels only with
        // ShowHsCodeDialog, and SaveHsCode carries none.
        SettingItem(
            title = "HS Code (Vatable)",
            subtitle = state.hsCodeVatable,
            onClick = { onEvent(SettingsUiEvent.ShowHsCodeDialog(HsCodeType.VATABLE)) },
        )
        SettingItem(
            title = "HS Code (Zero Rated)",
            subtitle = state.hsCodeZeroRated,
            onClick = { onEvent(SettingsUiEvent.ShowHsCodeDialog(HsCodeType.ZERO_RATED)) },
        )
        SettingItem(
            title = "HS Code (Exempt)",
            subtitle = state.hsCodeExempt,
            onClick = { onEvent(SettingsUiEvent.ShowHsCodeDialog(HsCodeType.EXEMPT)) },
        )
    }
    val pendingEnvironment = state.pendingEnvironmentChange
    // The confirmation shows only when both the flag and a pending target are set. Nothing
    // switches until ConfirmEnvironmentChange.
    if (state.showEnvironmentChangeDialog && pendingEnvironment != null) {
        AlertDialog(
            onDismissRequest = { onEvent(SettingsUiEvent.DismissEnvironmentChangeDialog) },
            title = { Text("Change FDMS Environment") },
            text = { Text("Switch to ${pendingEnvironment.name}?") },
            confirmButton = {
                TextButton(onClick = { onEvent(SettingsUiEvent.ConfirmEnvironmentChange) }) { Text("Change") }
            },
            dismissButton = {
                TextButton(onClick = { onEvent(SettingsUiEvent.DismissEnvironmentChangeDialog) }) { Text("Cancel") }
            },
        )
    }
    val field = state.editingDeviceModelField
    // A null field hides the dialog even when the flag is set. One dialog serves both name and
    // version and picks its title, change event and save event from field.
    if (state.showDeviceModelDialog && field != null) {
        EditValueDialog(
            title = if (field == DeviceModelField.NAME) "Device Model Name" else "Device Model Version",
            value = state.editingValue,
            error = state.deviceModelError,
            onValueChange = {
                onEvent(
                    if (field == DeviceModelField.NAME) SettingsUiEvent.DeviceModelNameChanged(it)
                    else SettingsUiEvent.DeviceModelVersionChanged(it)
                )
            },
            onSave = {
                onEvent(
                    if (field == DeviceModelField.NAME) SettingsUiEvent.SaveDeviceModelName
                    else SettingsUiEvent.SaveDeviceModelVersion
                )
            },
            onDismiss = { onEvent(SettingsUiEvent.DismissDeviceModelDialog) },
        )
    }
    if (state.showHsCodeDialog) {
        // The number keyboard only hints the input method and does not filter typed text. Any
        // error comes back as hsCodeError.
        EditValueDialog(
            title = "HS Code",
            value = state.editingValue,
            error = state.hsCodeError,
            keyboardType = KeyboardType.Number,
            onValueChange = { onEvent(SettingsUiEvent.HsCodeChanged(it)) },
            onSave = { onEvent(SettingsUiEvent.SaveHsCode) },
            onDismiss = { onEvent(SettingsUiEvent.DismissHsCodeDialog) },
        )
    }
}

/**
 * Sync switches, interval picker, manual sync and one row per synced entity.
 */
@Composable
fun SynchronizationSection(state: SettingsUiState, onEvent: (SettingsUiEvent) -> Unit) {
    SettingsSection(title = "Synchronization") {
        SettingSwitchItem(
            title = "Auto Sync",
            checked = state.autoSyncEnabled,
            onCheckedChange = { onEvent(SettingsUiEvent.ToggleAutoSync(it)) },
        )
        SettingSwitchItem(
            title = "Wi-Fi Only",
            checked = state.wifiOnlySync,
            onCheckedChange = { onEvent(SettingsUiEvent.ToggleWifiOnlySync(it)) },
        )
        // For example, syncIntervalHours 6 reads "Every 6 hours".
        SettingItem(
            title = "Sync Interval",
            subtitle = "Every ${state.syncIntervalHours} hours",
            onClick = { onEvent(SettingsUiEvent.ShowSyncIntervalPicker) },
        )
        // Disabled while isSyncing, so this row cannot start a second manual sync.
        SettingItem(
            title = "Sync Now",
            subtitle = if (state.isSyncing) "Syncing..." else null,
            enabled = !state.isSyncing,
            onClick = { onEvent(SettingsUiEvent.TriggerManualSync) },
        )
        // Each entity row syncs just that entity. A null time reads "Never synced".
        SettingItem(
            title = "Configuration",
            subtitle = state.configurationSyncTime ?: "Never synced",
            onClick = { onEvent(SettingsUiEvent.SyncIndividualEntity(SyncEntity.CONFIGURATION)) },
        )
        SettingItem(
            title = "Inventory",
            subtitle = state.inventorySyncTime ?: "Never synced",
            onClick = { onEvent(SettingsUiEvent.SyncIndividualEntity(SyncEntity.INVENTORY)) },
        )
        SettingItem(
            title = "Customers",
            subtitle = state.customersSyncTime ?: "Never synced",
            onClick = { onEvent(SettingsUiEvent.SyncIndividualEntity(SyncEntity.CUSTOMERS)) },
        )
    }
    if (state.showSyncIntervalDialog) {
        // Only SyncPreferences.VALID_SYNC_INTERVALS are offered, so no other interval can be
        // picked here.
        ChoiceDialog(
            title = "Sync Interval",
            options = SyncPreferences.VALID_SYNC_INTERVALS,
            label = { "Every $it hours" },
            onSelect = { onEvent(SettingsUiEvent.SelectSyncInterval(it)) },
            onDismiss = { onEvent(SettingsUiEvent.DismissSyncIntervalPicker) },
        )
    }
}

@Composable
fun InvoicingSettingsSection(state: SettingsUiState, onEvent: (SettingsUiEvent) -> Unit) {
    SettingsSection(title = "Invoicing") {
        SettingSwitchItem(
            title = "Manual Pricing",
            checked = state.manualPricingEnabled,
            onCheckedChange = { onEvent(SettingsUiEvent.ToggleManualPricing(it)) },
        )
        SettingSwitchItem(
            title = "Use Bank Codes",
            checked = state.useBankCodesEnabled,
            onCheckedChange = { onEvent(SettingsUiEvent.ToggleUseBankCodes(it)) },
        )
        // A blank format reads "Default".
        SettingItem(
            title = "Receipt Number Format",
            subtitle = state.receiptNumberFormat.ifBlank { "Default" },
            onClick = { onEvent(SettingsUiEvent.ShowReceiptFormatPicker) },
        )
        SettingItem(
            title = "Reprint Label",
            subtitle = state.reprintLabel,
            onClick = { onEvent(SettingsUiEvent.ShowReprintLabelPicker) },
        )
        SettingItem(
            title = "Reprint Limit",
            subtitle = "${state.reprintLimit}",
            onClick = { onEvent(SettingsUiEvent.ShowReprintLimitPicker) },
        )
    }
    // These three use InputDialog, so edits stay local until confirm. Cancel sends only the
    // dismiss event.
    if (state.showReceiptFormatDialog) {
        InputDialog(
            title = "Receipt Number Format",
            initial = state.receiptNumberFormat,
            onConfirm = { onEvent(SettingsUiEvent.SelectReceiptFormat(it)) },
            onDismiss = { onEvent(SettingsUiEvent.DismissReceiptFormatPicker) },
        )
    }
    if (state.showReprintLabelDialog) {
        InputDialog(
            title = "Reprint Label",
            initial = state.reprintLabel,
            onConfirm = { onEvent(SettingsUiEvent.SelectReprintLabel(it)) },
            onDismiss = { onEvent(SettingsUiEvent.DismissReprintLabelPicker) },
        )
    }
    if (state.showReprintLimitDialog) {
        // Confirm with text that is not a whole number, such as "3a" or "", sends no event, so the
        // flag stays set and the dialog stays open. "5" sends SelectReprintLimit(5L), and "-1"
        // also parses and is sent.
        InputDialog(
            title = "Reprint Limit",
            initial = state.reprintLimit.toString(),
            keyboardType = KeyboardType.Number,
            onConfirm = { text -> text.toLongOrNull()?.let { onEvent(SettingsUiEvent.SelectReprintLimit(it)) } },
            onDismiss = { onEvent(SettingsUiEvent.DismissReprintLimitPicker) },
        )
    }
}

@Composable
fun AccountSettingsSection(state: SettingsUiState, onEvent: (SettingsUiEvent) -> Unit) {
    SettingsSection(title = "Accounts") {
        SettingItem(
            title = "Default Account Currency",
            subtitle = state.accountDefaultCurrency,
            onClick = { onEvent(SettingsUiEvent.ShowAccountCurrencyDialog) },
        )
    }
    if (state.showAccountCurrencyDialog) {
        // Options are the currency codes of state.availableCurrencies. An empty list gives a
        // dialog with only Close.
        ChoiceDialog(
            title = "Default Account Currency",
            options = state.availableCurrencies.map { it.code },
            label = { it },
            onSelect = { onEvent(SettingsUiEvent.AccountCurrencyChanged(it)) },
            onDismiss = { onEvent(SettingsUiEvent.DismissAccountCurrencyDialog) },
        )
    }
}

/**
 * The section frame only. The rows come from CompanyInformationSectionContent.
 */
@Composable
fun CompanyInformationSection(state: SettingsUiState, onEvent: (SettingsUiEvent) -> Unit) {
    SettingsSection(title = "Company Information") {
        CompanyInformationSectionContent(uiState = state, onEvent = onEvent)
    }
}

@Composable
fun AdminActionsSection(state: SettingsUiState, onEvent: (SettingsUiEvent) -> Unit) {
    // Each row only requests its action. The sign-in dialog below appears when showAdminAuthDialog
    // is set.
    SettingsSection(title = "Admin Actions") {
        SettingItem(
            title = "Clear Cache",
            onClick = { onEvent(SettingsUiEvent.RequestAdminAction(AdminAction.CLEAR_CACHE)) },
        )
        SettingItem(
            title = "Reset Configuration",
            onClick = { onEvent(SettingsUiEvent.RequestAdminAction(AdminAction.RESET_CONFIGURATION)) },
        )
        SettingItem(
            title = "Export Logs",
            onClick = { onEvent(SettingsUiEvent.RequestAdminAction(AdminAction.EXPORT_LOGS)) },
        )
    }
    if (state.showAdminAuthDialog) {
        // Tenant ID and API URL keep their hidden defaults. So canAuthenticate needs a username, a
        // password, no attempt in progress and the network flag left at true.
        AdminAuthDialog(
            username = state.adminUsername,
            onUsernameChange = { onEvent(SettingsUiEvent.AdminUsernameChanged(it)) },
            password = state.adminPassword,
            onPasswordChange = { onEvent(SettingsUiEvent.AdminPasswordChanged(it)) },
            onAuthenticate = { onEvent(SettingsUiEvent.AuthenticateAdmin) },
            onDismiss = { onEvent(SettingsUiEvent.DismissAdminAuth) },
            passwordVisible = state.adminPasswordVisible,
            onToggleVisibility = { onEvent(SettingsUiEvent.ToggleAdminPasswordVisibility) },
            error = state.authenticationError,
            isAuthenticating = state.isAuthenticating,
            title = "Administrator",
            subtitle = "Sign in as an administrator to continue",
        )
    }
}

@Composable
fun DataExportSection(state: SettingsUiState, onEvent: (SettingsUiEvent) -> Unit) {
    SettingsSection(title = "Data Export") {
        // While any export runs, every row is disabled. "Exporting..." goes to the row whose
        // title's first word prefixes exportingType. For example, exportingType "Payments" matches
        // "Payments CSV". The five first words are all different.
        listOf(
            "Transactions CSV" to SettingsUiEvent.ExportTransactionsCsv,
            "Line Items CSV" to SettingsUiEvent.ExportLineItemsCsv,
            "Payments CSV" to SettingsUiEvent.ExportPaymentsCsv,
            "Shift Report PDF" to SettingsUiEvent.ExportShiftReportPdf,
            "Database Backup" to SettingsUiEvent.ExportDatabaseBackup,
        ).forEach { (title, event) ->
            SettingItem(
                title = title,
                subtitle = if (state.isExporting && state.exportingType?.startsWith(title.substringBefore(" ")) == true) "Exporting..." else null,
                enabled = !state.isExporting,
                onClick = { onEvent(event) },
            )
        }
        // The last result shows as a row, and tapping it sends ClearExportResult.
        state.exportResultMessage?.let {
            SettingsItem(title = it, showChevron = false, onClick = { onEvent(SettingsUiEvent.ClearExportResult) })
        }
    }
}

@Composable
fun AboutSection(state: SettingsUiState) {
    SettingsSection(title = "About") {
        // For example, appVersion 2.1 and buildNumber 40 read "2.1 (40)".
        SettingsItem(title = "Version", value = "${state.appVersion} (${state.buildNumber})", showChevron = false)
    }
}

/** Text dialog whose value lives in the state and changes through events. */
@Composable
private fun EditValueDialog(
    title: String,
    value: String,
    error: String?,
    onValueChange: (String) -> Unit,
    onSave: () -> Unit,
    onDismiss: () -> Unit,
    keyboardType: KeyboardType = KeyboardType.Text,
) {
    // The field shows value exactly as passed. Typing only calls onValueChange, so the text
    // changes only when the caller feeds a new value back. A non-null error both marks the field
    // and shows below it.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            OutlinedTextField(
                value = value,
                onValueChange = onValueChange,
                isError = error != null,
                supportingText = error?.let { { Text(it) } },
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                singleLine = true,
            )
        },
        confirmButton = { TextButton(onClick = onSave) { Text("Save") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

/** Text dialog that sends its value only on confirm. */
@Composable
private fun InputDialog(
    title: String,
    initial: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
    keyboardType: KeyboardType = KeyboardType.Text,
) {
    // remember has no keys, so the draft is seeded from initial once, when the dialog enters
    // composition. The dialog leaves composition when its flag clears, so reopening starts again
    // from the current value.
    var text by remember { mutableStateOf(initial) }
    // The draft is passed as the value with no error. Save hands the draft to onConfirm.
    EditValueDialog(title, text, null, { text = it }, { onConfirm(text) }, onDismiss, keyboardType)
}

@Composable
private fun <T> ChoiceDialog(
    title: String,
    options: List<T>,
    label: (T) -> String,
    onSelect: (T) -> Unit,
    onDismiss: () -> Unit,
) {
    // Tapping an option calls onSelect. The dialog closes only if the caller then clears its flag.
    // Close just dismisses.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column {
                options.forEach { option ->
                    TextButton(onClick = { onSelect(option) }) { Text(label(option)) }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text("Close") } },
    )
}
