/*
 * Displays the device record from FDMS as a card with a title row and a status badge, followed by
 * label-value rows. The badge colours come from deviceInfo.statusColor and its text from
 * deviceInfo.statusText; both are used as given. Each row goes through ConfigRow, which emits
 * nothing for a null value, so the card shows only the fields the record has, in a fixed order.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight

import com.dortedex.revcoll.ui.fdms.DeviceInfo
import com.dortedex.revcoll.ui.fdms.DeviceStatusColor
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Device configuration from FDMS: the device, taxpayer and branch details and the certificate
 * state. Rows whose value is null are left out.
 */
@Composable
fun DeviceConfigurationCard(
    deviceInfo: DeviceInfo,
    modifier: Modifier = Modifier
) {
    // The when is exhaustive over the three DeviceStatusColor values. Each picks a container
    // colour for the badge background and the matching stronger colour for its text. Red comes
    // from the standard error colours, and green and amber come from the extended scheme.
    val (badgeBackground, badgeText) = when (deviceInfo.statusColor) {
        DeviceStatusColor.GREEN -> MaterialTheme.extendedColorScheme.successContainer to MaterialTheme.extendedColorScheme.success
        DeviceStatusColor.AMBER -> MaterialTheme.extendedColorScheme.warningContainer to MaterialTheme.extendedColorScheme.warning
        DeviceStatusColor.RED -> MaterialTheme.colorScheme.errorContainer to MaterialTheme.colorScheme.error
    }

    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = RevCollTokens.elevationSmall)
    ) {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Device Configuration",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                // The badge is clipped to small rounded corners before the background is drawn, so
                // the fill follows the rounded shape. Padding comes after the background, so the
                // text sits inside the fill.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(RevCollTokens.cornerSmall))
                        .background(badgeBackground)
                        .padding(horizontal = RevCollTokens.spacingSmall, vertical = RevCollTokens.spacingXS)
                ) {
                    Text(
                        text = deviceInfo.statusText,
                        style = MaterialTheme.typography.labelMedium,
                        color = badgeText,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            // Row order here is the display order. Skipped rows emit nothing, so the column's
            // spacing closes up around them.
            ConfigRow("Device ID", deviceInfo.deviceId)
            ConfigRow("Serial Number", deviceInfo.deviceSerial)
            ConfigRow("Taxpayer", deviceInfo.taxpayerName)
            ConfigRow("TIN", deviceInfo.tin)
            ConfigRow("VAT Number", deviceInfo.vatNumber)
            ConfigRow("Branch", deviceInfo.branchName)
            ConfigRow("Address", deviceInfo.branchAddress)
            ConfigRow("Phone", deviceInfo.branchPhone)
            ConfigRow("Email", deviceInfo.branchEmail)
            // A null certificate date drops the row. Otherwise the instant is shown with a
            // two-digit day, so day 5 appears as "05", in the device's time zone and default
            // locale.
            ConfigRow(
                "Certificate Valid Until",
                deviceInfo.certificateValidUntil?.let {
                    DateTimeFormatter.ofPattern("dd MMM yyyy").withZone(ZoneId.systemDefault()).format(it)
                }
            )
        }
    }
}

@Composable
private fun ConfigRow(label: String, value: String?) {
    // A null value lays out no row at all, so a label never appears without its value.
    if (value == null) return
    // Top alignment keeps the label level with the first line if a long value, such as an address,
    // wraps.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Text(
            text = value,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Medium
        )
    }
}
