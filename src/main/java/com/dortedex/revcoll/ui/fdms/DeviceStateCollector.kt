/*
 * Turns each emitted device state row into a DeviceInfo for the UI state. It parses the
 * certificate expiry and derives the expired and expiring-soon flags from the clock at the moment
 * of emission.
 */
package com.dortedex.revcoll.ui.fdms

import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateEntity

import java.time.Instant
import java.time.temporal.ChronoUnit

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Keeps the deviceInfo panel in sync with FDMS registration data.
 * When the entity is absent (null) deviceInfo is cleared (not yet registered).
 */
class DeviceStateCollector(
    private val viewModel: FdmsManagementViewModel
) : FlowCollector<DeviceStateEntity?> {
    override suspend fun emit(entity: DeviceStateEntity?) {
        // Only deviceInfo is reset (registration is read from it); other UI state is kept.
        if (entity == null) {
            viewModel._uiState.update { it.copy(
                deviceInfo = null
            ) }
            return
        }
        // A blank or unparseable ISO-8601 instant becomes null rather than failing the collector,
        // and that turns both certificate flags off.
        val certValidTill = entity.certificateValidTill
            .takeIf { it.isNotEmpty() }
            ?.let { iso ->
                try { Instant.parse(iso) } catch (_: Exception) { null }
            }
        val now = Instant.now()
        val isExpired = certValidTill != null && now.isAfter(certValidTill)
        // DAYS.between truncates toward zero, so 30 days and 23 hours ahead counts as 30 and still
        // warns. An expiry passed less than a day ago gives 0, so that certificate is marked both
        // expired and expiring.
        val isExpiringSoon = certValidTill != null &&
                ChronoUnit.DAYS.between(now, certValidTill) in 0..30
        // Empty strings become null so the UI can treat them as absent; vatNumber is passed
        // through unchanged.
        val info = com.dortedex.revcoll.ui.fdms.DeviceInfo(
            deviceId             = entity.deviceId,
            deviceSerial         = entity.deviceSerialNo.takeIf { it.isNotEmpty() },
            taxpayerName         = entity.taxpayerName.takeIf { it.isNotEmpty() },
            tin                  = entity.taxpayerTin.takeIf { it.isNotEmpty() },
            vatNumber            = entity.vatNumber,
            branchName           = entity.branchName.takeIf { it.isNotEmpty() },
            branchAddress        = entity.getFormattedBranchAddress(),
            branchPhone          = entity.branchPhone.takeIf { it.isNotEmpty() },
            branchEmail          = entity.branchEmail.takeIf { it.isNotEmpty() },
            certificateValidUntil = certValidTill,
            certificateExpired   = isExpired,
            certificateExpiringWarning = isExpiringSoon
        )
        // deviceInfo is replaced as a whole, so the expiry flags are recomputed only when a new
        // entity is emitted.
        viewModel._uiState.update { it.copy(deviceInfo = info) }
    }
}
