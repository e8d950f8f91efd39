/*
 * Holds five fixed composable lambdas, each rendering ConfigSyncStep in one status (IDLE, SUCCESS,
 * SYNCING, or FAILED with one of two messages) with deviceId null and every callback empty, so
 * none of them reacts to taps.
 */
package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.dortedex.revcoll.ui.fdms.registration.ConfigSyncStatus

object ComposableSingletonsConfigSyncStepKt {
    /**
     * Typed with a RowScope receiver although the body uses nothing from that scope, so it can
     * only be invoked where a RowScope is in hand.
     */
    internal val `lambda$_1968419724`: @Composable RowScope.() -> Unit = {
        ConfigSyncStep(syncStatus = ConfigSyncStatus.IDLE, errorMessage = null, deviceId = null, onStartSync = {}, onRetry = {}, onCancel = {})
    }

    /**
     * Shares the RowScope receiver type of the IDLE sample, while the three lambdas below take no
     * receiver.
     */
    internal val `lambda$_724710015`: @Composable RowScope.() -> Unit = {
        ConfigSyncStep(
            syncStatus = ConfigSyncStatus.SUCCESS,
            errorMessage = null,
            deviceId = null,
            onStartSync = {},
            onRetry = {},
            onCancel = {},
        )
    }

    /**
     * Only the two FAILED samples carry an errorMessage; every other status passes null.
     */
    internal val `lambda$1275926292`: @Composable () -> Unit = {
        ConfigSyncStep(
            syncStatus = ConfigSyncStatus.FAILED,
            errorMessage = "FDMS environment is unavailable. Retry before contacting support.",
            deviceId = null,
            onStartSync = {},
            onRetry = {},
            onCancel = {},
        )
    }

    /**
     * The SYNCING state, with no message and no device ID.
     */
    internal val `lambda$2144059106`: @Composable () -> Unit = {
        ConfigSyncStep(
            syncStatus = ConfigSyncStatus.SYNCING,
            errorMessage = null,
            deviceId = null,
            onStartSync = {},
            onRetry = {},
            onCancel = {},
        )
    }

    /**
     * A second FAILED sample, differing from the first only in its error text.
     */
    internal val `lambda$1060540920`: @Composable () -> Unit = {
        ConfigSyncStep(
            syncStatus = ConfigSyncStatus.FAILED,
            errorMessage = "Certificate is expired.",
            deviceId = null,
            onStartSync = {},
            onRetry = {},
            onCancel = {},
        )
    }
}
