/*
 * Bundles a message, an action list and a severity, plus a support contact that defaults to null.
 */
package com.dortedex.revcoll.ui.fdms

data class FiscalDayGuidance(
    val message: String,
    val actions: List<String>,
    val contactSupport: String? = null,
    val severity: GuidanceSeverity
)
