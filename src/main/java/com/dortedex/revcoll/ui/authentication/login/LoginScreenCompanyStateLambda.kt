package com.dortedex.revcoll.ui.authentication.login

import androidx.compose.runtime.Composable

@Composable
internal fun LoginScreenCompanyStateLambda() {
    // Fills every company field but leaves username, password and the flags at their LoginUiState
    // defaults.
    val state = LoginUiState(
        companyName = "ABC TRADING (PVT) LTD",
        companyAddress = "123 Main Street, Harare",
        companyVatNo = "12345678",
        companyTinNo = "V67890",
        companyEmail = "info@company.example",
        companyPhoneNo = "+263 700 000 000",
        companyBranchHasCode = true,
        companyBranchName = "Harare Branch",
        appVersion = "v.1.0.0"
    )

    LoginScreenContent(state = state, {  })
}
