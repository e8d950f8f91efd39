/*
 * Severity levels for guidance; the generator uses ERROR only for failed closes.
 */
package com.dortedex.revcoll.ui.fdms

enum class GuidanceSeverity {
    INFO,
    WARNING,
    ERROR
}
