/*
 * Previews QrCodeDisplay encoding a sample URL string at size 200, in whatever unit the composable
 * applies.
 */
package com.dortedex.revcoll.ui.summary.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, name = "QR Code Display")
@Composable
private fun QrCodeDisplayPreview() {
    QrCodeDisplay(
        data = "https://fdms.zimra.co.zw/verify?code=123456789",
        size = 200
    )
}
