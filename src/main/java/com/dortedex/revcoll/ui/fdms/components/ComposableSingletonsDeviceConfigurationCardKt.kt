package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.fdms.DeviceInfo
import com.dortedex.revcoll.ui.theme.RevCollTokens
import java.time.Instant

/**
 * certificateValidUntil is 15 days ahead (15 * 86400 = 1,296,000 s), yet certificateExpired is
 * true. The expired state comes from the flag passed here, not from the date.
 */
val `lambda-1521327616`: @Composable () -> Unit = {
    DeviceConfigurationCard(deviceInfo = DeviceInfo(deviceId = "FD-12345", deviceSerial = "SN-98765", taxpayerName = "ABC Company (Pvt) Ltd", tin = "123456789", vatNumber = "VAT-123456", branchName = null, branchAddress = null, branchPhone = null, branchEmail = null, certificateValidUntil = Instant.now().plusSeconds(15 * 86400L), certificateExpired = true), modifier = Modifier.padding(RevCollTokens.spacingMedium))
}

/**
 * Only the required fields are set and every nullable one is null, to show the card with optional
 * rows left out.
 */
val `lambda--839236327`: @Composable () -> Unit = {
    DeviceConfigurationCard(deviceInfo = DeviceInfo(deviceId = "FD-12345", deviceSerial = null, taxpayerName = "Test Company", tin = "123456789", vatNumber = null, branchName = null, branchAddress = null, branchPhone = null, branchEmail = null, certificateValidUntil = null, certificateExpired = false), modifier = Modifier.padding(RevCollTokens.spacingMedium))
}

/**
 * Every branch field is filled and certificateValidUntil is a year ahead (365 * 86400 = 31,536,000 s), so all rows
 * render. Instant.now() is read each time the lambda runs.
 */
val `lambda--808040721`: @Composable () -> Unit = {
    DeviceConfigurationCard(deviceInfo = DeviceInfo(deviceId = "FD-12345", deviceSerial = "SN-98765", taxpayerName = "ABC Company (Pvt) Ltd", tin = "123456789", vatNumber = "VAT-123456", branchName = "Main Branch", branchAddress = "123 Main Street, Harare", branchPhone = "+263 771 234 567", branchEmail = "sales@company.example", certificateValidUntil = Instant.now().plusSeconds(365 * 86400L), certificateExpired = false), modifier = Modifier.padding(RevCollTokens.spacingMedium))
}
