package com.dortedex.revcoll.ui.fdms

import com.dortedex.revcoll.domain.models.FdmsReadiness
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/**
 * Suspends until a device state exists or readiness is anything but NotConfigured.
 */
private suspend fun FdmsManagementViewModel.waitForInitialData() = combine(
    deviceStateDao.observeDeviceState(),
    getFdmsReadinessUseCase.observeReadiness(),
) { deviceState, readiness ->
    deviceState != null || readiness != FdmsReadiness.NotConfigured
}.first { it }
