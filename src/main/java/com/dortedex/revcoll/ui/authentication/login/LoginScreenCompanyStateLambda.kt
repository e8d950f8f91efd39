/*
 * Renders the login content with the company, tax, contact and branch fields filled and
 * isFdmsRegistered set, while username and password keep their defaults. The empty onEvent lambda
 * ignores every interaction.
 */
package com.dortedex.revcoll.ui.authentication.login

import androidx.compose.runtime.Composable

@Composable
internal fun LoginScreenCompanyStateLambda() {
    val state = LoginUiState(
        companyName = "ABC TRADING (PVT) LTD",
        companyAddress = "123 Main Street, Harare",
        companyVat = "12345678",
        companyTin = "V67890",
        companyEmail = "info@company.example",
        companyPhone = "+263 700 000 000",
        isFdmsRegistered = true,
        branchName = "Harare Branch",
        appVersion = "v.1.0.0"
    )

    LoginScreenContent(uiState = state, onEvent = {  })
}
