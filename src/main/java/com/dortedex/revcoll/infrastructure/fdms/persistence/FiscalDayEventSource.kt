package com.dortedex.revcoll.infrastructure.fdms.persistence

/**
 * Origin of a [FiscalDayEventType] event.
 */
enum class FiscalDayEventSource {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    USER,
    SYSTEM,
    ZIMRA,
    RECOVERY
}
