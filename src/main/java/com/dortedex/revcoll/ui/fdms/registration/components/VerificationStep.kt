package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.infrastructure.fdms.operations.TaxpayerInfo

// Sample content showing the verification step with sample taxpayer data
val verificationStepWithPassword = @Composable {
    // storeName is null here, so this sample covers taxpayer data without a store; the second
    // sample sets one.
    val taxpayerInfo = TaxpayerInfo(
        name = "ABC Manufacturing Ltd",
        tin = "12345678",
        vatNumber = "VAT-987654",
        storeName = null,
        deviceModelName = "DEVICE-001",
        fiscalDayOpen = true
    )

    VerificationStep(
        taxpayerInfo = taxpayerInfo,
        certificatePassword = "MySecurePassword123",
        certificateFile = null,
        isRegistering = true,
        onPasswordChange = { },
        onRegister = { }
    )
}

val verificationStepWithStore = @Composable {
    val taxpayerInfo = TaxpayerInfo(
        name = "ABC Manufacturing Ltd",
        tin = "12345678",
        vatNumber = "VAT-987654",
        deviceModelName = "DEVICE-001",
        storeName = "ABC Store",
        fiscalDayOpen = true
    )

    // An empty password with isRegistering false is the opposite of the first sample; both samples
    // pass no-op callbacks and no certificate file.
    VerificationStep(
        taxpayerInfo = taxpayerInfo,
        certificatePassword = "",
        certificateFile = null,
        isRegistering = false,
        onPasswordChange = { },
        onRegister = { }
    )
}
