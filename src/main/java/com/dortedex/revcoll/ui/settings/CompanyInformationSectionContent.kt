/*
 * Draws the company details form as six full-width outlined text fields separated by 8 dp spacers.
 * Each field shows one value from the settings state and, on every keystroke, sends the whole new
 * text as its matching settings event. A field changes on screen only after that event updates the
 * state passed back in. The email and phone fields set a keyboard type, which picks the soft
 * keyboard but does not check the text.
 */
package com.dortedex.revcoll.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

@Composable
fun CompanyInformationSectionContent(
    uiState: SettingsUiState,
    onEvent: (SettingsUiEvent) -> Unit,
) {
    // The 16 dp padding applies to the whole column, so every field sits 16 dp in from each edge.
    Column(modifier = Modifier.padding(16.dp)) {
        // The value comes straight from uiState, so if onEvent does not update the state, typed
        // characters do not stay.
        OutlinedTextField(
            value = uiState.companyName,
            onValueChange = { onEvent(SettingsUiEvent.CompanyNameChanged(it)) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Company Name") },
        )
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = uiState.companyAddress,
            onValueChange = { onEvent(SettingsUiEvent.CompanyAddressChanged(it)) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Company Address") },
        )
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = uiState.companyEmail,
            onValueChange = { onEvent(SettingsUiEvent.CompanyEmailChanged(it)) },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            label = { Text("Company Email") },
        )
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = uiState.companyPhone,
            onValueChange = { onEvent(SettingsUiEvent.CompanyPhoneChanged(it)) },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            label = { Text("Company Phone") },
        )
        Spacer(Modifier.height(8.dp))
        // TIN and VAT use the default keyboard and take any characters.
        OutlinedTextField(
            value = uiState.companyTin,
            onValueChange = { onEvent(SettingsUiEvent.CompanyTinChanged(it)) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("TIN (Tax Identification Number)") },
        )
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = uiState.companyVat,
            onValueChange = { onEvent(SettingsUiEvent.CompanyVatChanged(it)) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("VAT Certificate No.") },
        )
    }
}
