package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Fixed ConfigSyncStep renderings, one per state. The callbacks do nothing, so each state shows
 * without a real sync.
 */
object `ComposableSingletons$ConfigSyncStepKt` {
    /**
     * The first two take a RowScope receiver and the others take none, so they can only be invoked
     * inside a row.
     */
    internal val `lambda$_1968419724`: @Composable RowScope.() -> Unit = {
        ConfigSyncStep(state = ConfigSyncState.Idle, onSync = {}, onNext = {}, onBack = {})
    }

    /**
     * The detail text is three lines joined with "\n" inside one string.
     */
    internal val `lambda$_724710015`: @Composable RowScope.() -> Unit = {
        ConfigSyncStep(
            state = ConfigSyncState.SignedConfigReceived(
                details = ConfigSyncDetails(
                    message = "Signed config received from FDMS and signature validated.",
                    detail = "Payload preview (first 100 chars): eyJjb25maWd1cmF0aW9uIjp7ImRldmljZUlEIjoiREVWLTEyMzQifX0...\n" +
                        "Certificate CN=fdms-ca, status=VALID, expires=2027-12-31T00:00:00Z\n" +
                        "Signature validated | timestamp=2026-02-07T12:00:00Z | statusUpdatedAt=2026-02-07T12:00:00Z",
                ),
            ),
            onSync = {},
            onNext = {},
            onBack = {},
        )
    }

    /**
     * The failure states carry only a message string.
     */
    internal val `lambda$1275926292`: @Composable () -> Unit = {
        ConfigSyncStep(
            state = ConfigSyncState.FdmsUnavailable(
                message = "FDMS environment is unavailable. Retry before contacting support.",
            ),
            onSync = {},
            onNext = {},
            onBack = {},
        )
    }

    internal val `lambda$2144059106`: @Composable () -> Unit = {
        ConfigSyncStep(
            state = ConfigSyncState.CertificateLoading,
            onSync = {},
            onNext = {},
            onBack = {},
        )
    }

    internal val `lambda$1060540920`: @Composable () -> Unit = {
        ConfigSyncStep(
            state = ConfigSyncState.CertificateFailed(
                message = "Certificate is expired.",
            ),
            onSync = {},
            onNext = {},
            onBack = {},
        )
    }
}
