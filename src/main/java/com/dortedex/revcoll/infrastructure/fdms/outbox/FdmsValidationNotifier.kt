package com.dortedex.revcoll.infrastructure.fdms.outbox

/**
 * UI-facing notifier for ZIMRA Red/critical validation alerts.
 *
 * Surfaces a cashier-facing notification when a receipt comes back flagged
 * as Red/critical.
 */
interface FdmsValidationNotifier {
    /**
     * Every argument may be null, and implementations must still post an alert when all three are
     * null.
     */
    fun notifyCriticalValidation(globalNo: Long?, code: String?, description: String?)
}
