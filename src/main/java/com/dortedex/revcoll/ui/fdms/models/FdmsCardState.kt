package com.dortedex.revcoll.ui.fdms.models

/**
 * FDMS card state.
 *
 * Represents the visual state of the FDMS status card.
 */
sealed class FdmsCardState {
    /**
     * FDMS is disabled.
     */
    object Disabled : FdmsCardState()

    /**
     * FDMS is enabled - show status and queue info.
     */
    data class Enabled(
        /** The device ID if registered, null if not */
        val deviceId: String?,
        /** Whether the device is registered */
        val deviceRegistered: Boolean,
        /** Current fiscal day status */
        val fiscalDayStatus: FiscalDayStatus,
        /** Current fiscal day number, if known */
        val fiscalDayNumber: Int? = null,
        /** Queue statistics */
        val queueStatus: QueueStatus,
        /** Overall health status */
        val healthStatus: HealthStatus
    ) : FdmsCardState() {
        /**
         * The unregistered factory sets ERROR health directly. This matches what
         * HealthStatus.compute returns when the device is not registered. The fiscal day number
         * stays null and the queue comes from QueueStatus.empty().
         */
        companion object {
            /**
             * Creates an enabled state for a device that is not yet registered.
             */
            fun notRegistered(): Enabled = Enabled(
                deviceId = null,
                deviceRegistered = false,
                fiscalDayStatus = FiscalDayStatus.NOT_STARTED,
                queueStatus = QueueStatus.empty(),
                healthStatus = HealthStatus.ERROR
            )
        }
    }
}
