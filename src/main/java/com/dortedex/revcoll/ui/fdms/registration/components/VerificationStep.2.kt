package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.R
import com.dortedex.revcoll.infrastructure.fdms.operations.TaxpayerInfo

@Preview(showBackground = true)
@Composable
private fun VerificationStepPreview() = MaterialTheme {
    // The two unnamed nulls fill the third and fourth TaxpayerInfo parameters by position, so they
    // must stay directly after the name and TIN.
    VerificationStep(
        taxpayerInfo = TaxpayerInfo(
            taxPayerName = "ABC Manufacturing Ltd",
            taxPayerTIN = "12345678",
            null,
            null,
            deviceModelName = "DEVICE-001",
            deviceValid = true
        ),
        errorMessage = "",
        certificatePasswordRequiredMessage = R.string.fdms_certificate_password_required,
        isLoading = false,
        onBack = {},
        onConfirm = {}
    )
}
