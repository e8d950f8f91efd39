package com.dortedex.revcoll.infrastructure.printing.health

/**
 * Represents the health status of the printer connection.
 */
sealed class PrinterHealth {
    /**
     * Status not yet checked or unknown.
     */
    data object Unknown : PrinterHealth()

    /**
     * Status check in progress.
     */
    data object Checking : PrinterHealth()

    /**
     * Printer is connected and ready.
     */
    data object Ready : PrinterHealth()

    /**
     * Printer has a recoverable issue.
     * Printing may still work but user should be aware.
     */
    data class Warning(val message: String) : PrinterHealth()

    /**
     * Printer has an error that prevents printing.
     */
    data class Error(val message: String) : PrinterHealth()

    /**
     * Printer is disconnected or unavailable.
     */
    data object Disconnected : PrinterHealth()

    /**
     * Whether printing can be attempted in this state.
     */
    val canPrint: Boolean
        get() = this is Ready || this is Warning

    /**
     * Human-readable status message for UI display.
     */
    val statusMessage: String
        get() = when (this) {
            is Unknown -> "Printer status unknown"
            is Checking -> "Checking printer..."
            is Ready -> "Printer ready"
            is Warning -> message
            is Error -> message
            is Disconnected -> "Printer disconnected"
        }

    /**
     * Icon identifier for UI display.
     * Uses Material icon names.
     */
    val iconHint: String
        get() = when (this) {
            is Unknown -> "help"
            is Checking -> "sync"
            is Ready -> "check_circle"
            is Warning -> "warning"
            is Error -> "error"
            is Disconnected -> "bluetooth_disabled"
        }
}
