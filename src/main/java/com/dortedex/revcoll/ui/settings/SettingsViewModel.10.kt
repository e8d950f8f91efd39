package com.dortedex.revcoll.ui.settings

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    // ── Data Saver ────────────────────────────────────────────────────────────
    private val dataStoreManager: DataStoreManager,
    private val preferenceRepository: PreferenceRepository,

    // ── QR Config ─────────────────────────────────────────────────────────────
    private val qrCaptureConfigRepository: QrCaptureConfigRepository,
    private val printerRepository: PrinterRepository,

    // ── BT Backend ────────────────────────────────────────────────────────────
    private val btConnectManager: BtConnectManager,

    private val ioDispatcher: CoroutineDispatcher,

    @ApplicationContext private val context: Context
) : BaseViewModel<SettingsUiState, SettingsUiEvent>(SettingsUiState()) {


    override fun onEvent(event: SettingsUiEvent) {
        when (event) {

            // ── Data Saver ────────────────────────────────────────────────────
            is SettingsUiEvent.ToggleDataSaver     -> toggleDataSaver(event.enabled)
            is SettingsUiEvent.ConfirmDataSaverYes -> confirmDataSaverYes()
            is SettingsUiEvent.ConfirmDataSaverNo  -> confirmDataSaverNo()
            is SettingsUiEvent.ToggleManualPricing -> toggleManualPricing(event.enabled)
            is SettingsUiEvent.UseBankCodes     -> toggleUseBankCodes(event.enabled)
            is SettingsUiEvent.SetReprintLabel     -> updateReprintLabel(event.label)
            is SettingsUiEvent.ShowReceiptFormatPicker     -> showReceiptFormatPicker()
            is SettingsUiEvent.DismissReceiptFormatPicker  -> dismissReceiptFormatPicker()
            is SettingsUiEvent.SelectReceiptFormat         -> selectReceiptFormat(event.format)
            is SettingsUiEvent.ShowReprintLimitPicker      -> showReprintLimitPicker()
            is SettingsUiEvent.DismissReprintLimitPicker   -> dismissReprintLimitPicker()
            is SettingsUiEvent.SelectReprintLimit          -> selectReprintLimit(event.days)
            is SettingsUiEvent.ShowReprintLabelPicker      -> showReprintLabelPicker()
            is SettingsUiEvent.DismissReprintLabelPicker   -> dismissReprintLabelPicker()
            is SettingsUiEvent.SelectReprintLabel          -> selectReprintLabel(event.label)

            // ── QR Config ─────────────────────────────────────────────────────
            is SettingsUiEvent.UpdateQrConfig           -> updateQrConfig(event.config)
            is SettingsUiEvent.AddQrGRule               -> addQrRule(event.rule)
            is SettingsUiEvent.UpdateQrGRule            -> updateQrRule(event.rule)
            is SettingsUiEvent.DeleteQrRule             -> deleteQrRule(event.ruleId)
            is SettingsUiEvent.ShowAddRuleSheet         -> showAddRuleSheet()
            is SettingsUiEvent.DismissAddRuleSheet      -> dismissAddRuleSheet()
            is SettingsUiEvent.ShowEditRuleSheet        -> showEditRuleSheet(event.ruleId)
            is SettingsUiEvent.DismissEditRuleSheet     -> dismissEditRuleSheet()
            is SettingsUiEvent.ShowTestPatternHelp      -> showTestPatternHelp()
            is SettingsUiEvent.DismissTestPatternHelp   -> dismissTestPatternHelp()
            is SettingsUiEvent.RequestDeleteQrRule      -> requestDeleteQrRule(
                event.ruleId,
                event.ruleName
            )

            is SettingsUiEvent.ConfirmDeleteQrRule  -> confirmDeleteQrRule()
            is SettingsUiEvent.DismissDeleteQrRule  -> dismissDeleteQrRule()
            is SettingsUiEvent.InitializeScannerMode -> {
                // Only in-memory state changes here. Nothing is written to
                // qrCaptureConfigRepository or dataStoreManager, and the rest of qrCaptureConfig
                // is kept.
                updateState {
                    copy(qrCaptureConfig = qrCaptureConfig.copy(scannerMode = event.mode))
                }
            }

        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Data Saver
    // ─────────────────────────────────────────────────────────────────────────

    private fun toggleDataSaver(enabled: Boolean) {
        // Turning data saver on needs confirmation through the dialog, while turning it off
        // applies at once with no prompt.
        if (enabled) {
            updateState { copy(showDataSaverConfirmDialog = true) }
        } else {
            applyDataSaver(enabled = false)
        }
    }

    /**
     * The dialog is closed before applyDataSaver runs, so it closes even if that call fails
     * partway.
     */
    private fun confirmDataSaverYes() {
        updateState { copy(showDataSaverConfirmDialog = false) }
        applyDataSaver(enabled = true)
    }

    /**
     * Declining only hides the dialog. The stored setting and the toggle stay as they were.
     */
    private fun confirmDataSaverNo() {
        updateState { copy(showDataSaverConfirmDialog = false) }
    }

    private fun toggleManualPricing(enabled: Boolean) {
        // The write runs on ioDispatcher, and the state flag changes only after it returns. If
        // setManualReceipting throws, the UI keeps its previous value.
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setManualReceipting(enabled)
            updateState { copy(manualPricingEnabled = enabled) }
        }
    }
    /**
     * Same order as manual pricing: the flag updates only after setUseBankCodes returns.
     */
    private fun toggleUseBankCodes(enabled: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setUseBankCodes(enabled)
            updateState { copy(bankCodesEnabled = enabled) }
        }
    }

    /**
     * This writes the same stored label as selectReprintLabel but leaves the label picker's
     * visibility alone.
     */
    private fun updateReprintLabel(label: String) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setReprintLabel(label)
            updateState { copy(reprintLabel = label) }
        }
    }

    // ── Receipt Number Format ────────────────────────────────────────────────

    private fun showReceiptFormatPicker() = updateState { copy(showReceiptFormatPicker = true) }
    /**
     * Dismissing leaves receiptNumberFormat and the stored format unchanged.
     */
    private fun dismissReceiptFormatPicker() = updateState { copy(showReceiptFormatPicker = false) }

    private fun selectReceiptFormat(format: String) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setReceiptNumberFormat(format)
            // The value and the picker's closing go in one copy, so they change together and only
            // after the save returns.
            updateState { copy(receiptNumberFormat = format, showReceiptFormatPicker = false) }
        }
    }

    // ── Reprint Limit Days ───────────────────────────────────────────────────

    private fun showReprintLimitPicker() = updateState { copy(showReprintLimitPicker = true) }
    private fun dismissReprintLimitPicker() = updateState { copy(showReprintLimitPicker = false) }

    /**
     * days is stored exactly as given, with no range check here. Zero or negative values pass
     * through.
     */
    private fun selectReprintLimit(days: Long) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setReprintLimit(days)
            // The picker stays open until setReprintLimit returns.
            updateState { copy(reprintLimitDays = days, showReprintLimitPicker = false) }
        }
    }

    // ── Reprint Label ────────────────────────────────────────────────────────

    private fun showReprintLabelPicker() = updateState { copy(showReprintLabelPicker = true) }
    private fun dismissReprintLabelPicker() = updateState { copy(showReprintLabelPicker = false) }

    /**
     * The picker closes only after the label is saved. If the save fails, it stays open.
     */
    private fun selectReprintLabel(label: String) {
        viewModelScope.launch(ioDispatcher) {
            dataStoreManager.setReprintLabel(label)
            updateState { copy(reprintLabel = label, showReprintLabelPicker = false) }
            // The log line includes the label text as entered.
            Log.i("SettingsViewModel", "Reprint label saved: $label")
        }
    }


}
