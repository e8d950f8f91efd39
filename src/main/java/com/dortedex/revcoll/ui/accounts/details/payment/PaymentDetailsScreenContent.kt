/*
 * Shows one payment's fields in a scrolling column with a print button, and turns the error and
 * print-success flags into snackbar messages. Each flag drives a LaunchedEffect that shows its
 * message and then sends a dismiss event back. The view model therefore owns each flag, and the
 * screen only reports that the message was shown.
 */
package com.dortedex.revcoll.ui.accounts.details.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.components.indicators.RevCollFullScreenLoading
import com.dortedex.revcoll.ui.components.navigation.RevCollTopAppBar
import com.dortedex.revcoll.ui.settings.components.SettingsItem
import com.dortedex.revcoll.ui.theme.RevCollTokens
import java.text.DateFormat

/**
 * A loaded payment's fields and its Print Receipt button; errors and a finished print show in the
 * snackbar.
 */
@Composable
internal fun PaymentDetailsScreenContent(
    uiState: PaymentDetailsUiState,
    onEvent: (PaymentDetailsUiEvent) -> Unit,
    onNavigateBack: () -> Unit,
    snackbarHostState: SnackbarHostState,
) {
    // showSnackbar suspends until the snackbar goes, so DismissError is sent only afterwards. If
    // error changes first, this effect is cancelled and restarted for the new value, and the
    // DismissError for the old one is never sent.
    LaunchedEffect(uiState.error) {
        val error = uiState.error ?: return@LaunchedEffect
        snackbarHostState.showSnackbar(error)
        onEvent(PaymentDetailsUiEvent.DismissError)
    }
    LaunchedEffect(uiState.printSuccess) {
        // A false flag, including the reset after DismissPrintSuccess, restarts the effect but
        // shows nothing.
        if (!uiState.printSuccess) return@LaunchedEffect
        snackbarHostState.showSnackbar("Receipt printed")
        onEvent(PaymentDetailsUiEvent.DismissPrintSuccess)
    }
    Scaffold(
        topBar = {
            RevCollTopAppBar(title = "Payment Details", navigationIcon = { NavigateBackButton(onNavigateBack)() })
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        val payment = uiState.payment
        // Without a payment only the loader may show, and only while loading; a finished load with
        // no payment leaves an empty body under the bar.
        if (payment == null) {
            if (uiState.isLoading) RevCollFullScreenLoading()
            return@Scaffold
        }
        // Scaffold padding is applied before scrolling and the medium padding after it, so the
        // inner padding scrolls along with the fields.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        ) {
            SettingsItem(title = "Account", value = payment.accountNumber, showChevron = false)
            SettingsItem(title = "Amount", value = payment.amountPaid.format(), showChevron = false)
            SettingsItem(title = "Payment Mode", value = payment.paymentMode, showChevron = false)
            SettingsItem(title = "Collected By", value = payment.loggedBy, showChevron = false)
            // Formats with the device's default locale and time zone, in the default date-time
            // style.
            SettingsItem(
                title = "Date",
                value = DateFormat.getDateTimeInstance().format(payment.paymentDate),
                showChevron = false,
            )
            // The balance row is left out when newBalance is null, and the notes row below when
            // the notes are empty or only whitespace.
            payment.newBalance?.let { SettingsItem(title = "Balance After", value = it.format(), showChevron = false) }
            if (payment.notes.isNotBlank()) SettingsItem(title = "Notes", value = payment.notes, showChevron = false)
            SettingsItem(title = "Synced", value = if (payment.isSynced) "Yes" else "No", showChevron = false)
            // Disabled while a print runs, so repeat taps cannot send a second PrintReceipt until
            // isPrinting clears.
            Button(
                onClick = { onEvent(PaymentDetailsUiEvent.PrintReceipt) },
                enabled = !uiState.isPrinting,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(if (uiState.isPrinting) "Printing..." else "Print Receipt")
            }
        }
    }
}
