/*
 * Turns a server-reported fiscal day status, an optional closing error and receipt counts into a
 * FiscalDayGuidance: a message, a list of user actions, an optional support contact and a
 * severity. generateGuidance is the only public entry point. It dispatches on the status to one
 * private builder per status, and the close-failed builder then dispatches again on the error
 * code. The object holds no mutable state and each call returns a new value, so calls can be made
 * in any order.
 */
package com.dortedex.revcoll.ui.fdms

/**
 * Service to generate fiscal day state guidance based on server status
 */
object FiscalDayGuidanceGenerator {

    /**
     * Used as contactSupport only where the app cannot resolve the failure itself: a bad signature,
     * flagged receipts, or a missing error code.
     */
    private const val AXIS_SUPPORT = "Contact Brightfield Systems support"

    /**
     * Generate guidance based on current server status
     */
    fun generateGuidance(
        status: ServerFiscalDayStatus,
        errorCode: FiscalDayClosingError?,
        pendingCount: Int = 0,
        failedCount: Int = 0
    ): FiscalDayGuidance {
        // The when is an expression with no else, so it must cover every ServerFiscalDayStatus
        // constant, and a new constant will not compile until it gets a branch here. Counts passed
        // with any status other than OPEN are ignored, as is an error code passed with any status
        // other than CLOSE_FAILED.
        return when (status) {
            ServerFiscalDayStatus.OPEN -> generateOpenGuidance(pendingCount, failedCount)
            ServerFiscalDayStatus.CLOSED -> generateClosedGuidance()
            ServerFiscalDayStatus.CLOSE_INITIATED -> generateCloseInitiatedGuidance()
            ServerFiscalDayStatus.CLOSE_FAILED -> generateCloseFailedGuidance(errorCode)
            ServerFiscalDayStatus.UNKNOWN -> generateUnknownGuidance()
        }
    }

    /**
     * Builds the actions from the counts. For example, pendingCount 2 and failedCount 1 give the
     * wait line and then the retry line, while both at zero give the two normal-operation lines. A
     * count of zero or below adds nothing, so negative counts act like zero.
     */
    private fun generateOpenGuidance(pendingCount: Int, failedCount: Int): FiscalDayGuidance {
        val actions = mutableListOf<String>()

        if (pendingCount > 0) {
            actions.add("Wait for $pendingCount pending receipt(s) to sync")
        }
        if (failedCount > 0) {
            actions.add("Retry $failedCount failed receipt(s) in Queue tab")
        }
        // The defaults are added only when neither count produced an action, so the returned list
        // is never empty.
        if (actions.isEmpty()) {
            actions.add("Process transactions normally")
            actions.add("Close fiscal day when finished")
        }

        // Severity stays INFO and the message stays the same even when failed receipts are listed;
        // only the actions change.
        return FiscalDayGuidance(
            message = "Fiscal day is open and accepting transactions.",
            actions = actions,
            contactSupport = null,
            severity = GuidanceSeverity.INFO
        )
    }

    private fun generateClosedGuidance(): FiscalDayGuidance {
        return FiscalDayGuidance(
            message = "Fiscal day is closed successfully.",
            actions = listOf("Open a new fiscal day to continue processing transactions"),
            contactSupport = null,
            severity = GuidanceSeverity.INFO
        )
    }

    /**
     * Always WARNING, since this builder takes no input that could change the result.
     */
    private fun generateCloseInitiatedGuidance(): FiscalDayGuidance {
        return FiscalDayGuidance(
            message = "Fiscal day close is being processed by ZIMRA.",
            actions = listOf(
                "Wait for ZIMRA server validation to complete",
                "Refresh status to check for updates",
                "Do not attempt to open a new fiscal day"
            ),
            contactSupport = null,
            severity = GuidanceSeverity.WARNING
        )
    }

    /**
     * errorCode is nullable, so the when gives null its own branch beside each
     * FiscalDayClosingError constant instead of using else. A new constant must get a branch here.
     */
    private fun generateCloseFailedGuidance(errorCode: FiscalDayClosingError?): FiscalDayGuidance {
        return when (errorCode) {
            // Sets contactSupport, as do the flagged-receipts branch and the null branch. The
            // steps allow one retry before escalating to a manual close.
            FiscalDayClosingError.BAD_CERTIFICATE_SIGNATURE -> FiscalDayGuidance(
                message = "ZIMRA could not verify this device's close-day signature. " +
                        "You can keep trading — receipts are still sent to ZIMRA.",
                actions = listOf(
                    "Retry closing the fiscal day once",
                    "If it fails again, contact Brightfield Systems to request a manual close from ZIMRA",
                    "Quote the device ID and fiscal day number shown above"
                ),
                contactSupport = AXIS_SUPPORT,
                severity = GuidanceSeverity.ERROR
            )

            // The fix stays in the app, by resending queued receipts, so contactSupport is null
            // and the last step is another close attempt.
            FiscalDayClosingError.MISSING_RECEIPTS -> FiscalDayGuidance(
                message = "ZIMRA reports some receipts are missing.",
                actions = listOf(
                    "Check the Queue tab for failed receipts",
                    "Retry all failed receipt submissions",
                    "Refresh status after receipts sync",
                    "Attempt to close fiscal day again"
                ),
                contactSupport = null,
                severity = GuidanceSeverity.ERROR
            )

            // Offers no retry: every step leads to a manual close while trading continues.
            FiscalDayClosingError.RECEIPTS_WITH_VALIDATION_ERRORS -> FiscalDayGuidance(
                message = "ZIMRA flagged receipts on this day, so it cannot be closed from the app. " +
                        "You can keep trading — receipts are still sent to ZIMRA.",
                actions = listOf(
                    "Contact Brightfield Systems to request a manual close from ZIMRA",
                    "Quote the device ID and fiscal day number shown above",
                    "Continue capturing sales as normal in the meantime"
                ),
                contactSupport = AXIS_SUPPORT,
                severity = GuidanceSeverity.ERROR
            )

            FiscalDayClosingError.COUNTERS_MISMATCH -> FiscalDayGuidance(
                message = "Counter values don't match ZIMRA server expectations.",
                actions = listOf(
                    "Refresh status to sync with server",
                    "Check Queue tab for any pending receipts",
                    "Retry closing the fiscal day"
                ),
                contactSupport = null,
                severity = GuidanceSeverity.ERROR
            )

            // The only failed-close case rated WARNING rather than ERROR. Its escalation step does
            // not use the support contact, and contactSupport is null.
            FiscalDayClosingError.INTERNAL_ERROR -> FiscalDayGuidance(
                message = "ZIMRA server encountered an internal error.",
                actions = listOf(
                    "This is a temporary server issue",
                    "Wait a few minutes and retry",
                    "Contact ZIMRA if issue persists"
                ),
                contactSupport = null,
                severity = GuidanceSeverity.WARNING
            )

            // Reached when CLOSE_FAILED arrives with a null errorCode. With no cause known, it
            // falls back to generic refresh and retry steps plus the support contact.
            null -> FiscalDayGuidance(
                message = "Fiscal day close failed with an unknown error.",
                actions = listOf(
                    "Refresh status to get more details",
                    "Check Queue tab for any issues",
                    "Retry closing the fiscal day"
                ),
                contactSupport = AXIS_SUPPORT,
                severity = GuidanceSeverity.ERROR
            )
        }
    }

    /**
     * contactSupport is null here; support is named only in the action text.
     */
    private fun generateUnknownGuidance(): FiscalDayGuidance {
        return FiscalDayGuidance(
            message = "Unable to determine fiscal day status from server.",
            actions = listOf(
                "Check network connectivity",
                "Refresh status to sync with server",
                "Contact support if issue persists"
            ),
            contactSupport = null,
            severity = GuidanceSeverity.WARNING
        )
    }
}
