package com.dortedex.revcoll.infrastructure.fdms.operations

/**
 * Fiscal day state reported by FDMS (remote snapshot).
 */
enum class FiscalDayApiStatus {
    FiscalDayOpened,
    FiscalDayClosed,
    FiscalDayCloseInitiated,
    FiscalDayCloseFailed,
    /**
     * Default for DeviceStatus.fiscalDayStatus when no remote state is supplied.
     */
    Unknown
}
