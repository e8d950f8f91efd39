/*
 * Holds fixed composable lambdas that draw FdmsReadinessCard once for each FdmsReadiness state,
 * plus RowScope lambdas that lay out button content as an icon, a spacer and a label. Each card
 * lambda builds its state, passes four empty callbacks and pads the card by 16.dp. Timestamps are
 * computed from Instant.now() each time a lambda composes, so each expiry stays a fixed distance
 * from the present.
 */
package com.dortedex.revcoll.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.ui.theme.RevCollTokens
import java.time.Instant
import java.time.temporal.ChronoUnit

object ComposableSingletonsFdmsReadinessCard {
    /**
     * Capture [NotConfigured card]
     */

    internal val `lambda$_169691881`: @Composable () -> Unit = @Composable {
      val state: FdmsReadiness = FdmsReadiness.NotConfigured
      // All four callbacks do nothing; they only fill FdmsReadinessCard's parameters, so tapping
      // any action in these renderings has no effect.
      val onSetup: () -> Unit = {}
      val onRetry: () -> Unit = {}
      val onRetrySubmission: () -> Unit = {}
      val onRenew: () -> Unit = {}
      // Arguments go by position, and all four callbacks share the type () -> Unit, so reordering
      // them would still compile but would bind each action to the wrong handler.
      FdmsReadinessCard(
        state,
        onSetup,
        onRetry,
        onRetrySubmission,
        onRenew,
        modifier = Modifier.padding(16.dp),
      )
    }

    /**
     * Capture [Setup CTA]
     */

    internal val `lambda$_1785306537`: @Composable RowScope.() -> Unit = @Composable {
      // The icon has no content description because the text after it names the action, so
      // accessibility services read only the label.
      Icon(
        imageVector = Icons.Default.Settings,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
      )
      // The gap comes from the shared spacing token, so the Setup and Retry contents keep the same
      // icon-to-label spacing.
      Spacer(
        modifier = Modifier.width(width = RevCollTokens.spacingSmall),
      )
      Text(text = "Set Up FDMS")
    }

    /**
     * Capture [CertificateOnly card]
     */

    internal val `lambda$490636952`: @Composable () -> Unit = @Composable {
      // lastSyncError is passed by name, so this state carries a failed-sync message along with
      // its first argument.
      val state: FdmsReadiness = FdmsReadiness.CertificateOnly("FD-2026-001234", lastSyncError = "Network connection failed")
      val onSetup: () -> Unit = {}
      val onRetry: () -> Unit = {}
      val onRetrySubmission: () -> Unit = {}
      val onRenew: () -> Unit = {}
      FdmsReadinessCard(
        state,
        onSetup,
        onRetry,
        onRetrySubmission,
        onRenew,
        modifier = Modifier.padding(16.dp),
      )
    }

    /**
     * Capture [Retry CTA]
     */

    internal val `lambda$_1802218377`: @Composable RowScope.() -> Unit = @Composable {
      Icon(
        imageVector = Icons.Default.Refresh,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
      )
      Spacer(
        modifier = Modifier.width(width = RevCollTokens.spacingSmall),
      )
      Text(text = "Retry Connection")
    }

    /**
     * Capture [Renew CTA]
     */

    internal val `lambda$_311292786`: @Composable RowScope.() -> Unit = @Composable {
      // Unlike the Setup and Retry contents, this one is text only, with no icon or spacer.
      Text(text = "Renew Certificate")
    }

    /**
     * Capture [Expired card]
     */

    internal val `lambda$_445934325`: @Composable () -> Unit = @Composable {
      // The expiry is set 30 days before now, so this state always describes a certificate that is
      // already past its date.
      val state: FdmsReadiness = FdmsReadiness.CertificateExpired("FD-2026-001234", Instant.now().minus(30L, ChronoUnit.DAYS))
      val onSetup: () -> Unit = {}
      val onRetry: () -> Unit = {}
      val onRetrySubmission: () -> Unit = {}
      val onRenew: () -> Unit = {}
      FdmsReadinessCard(
        state,
        onSetup,
        onRetry,
        onRetrySubmission,
        onRenew,
        modifier = Modifier.padding(16.dp),
      )
    }

    /**
     * Capture [Ready card]
     */

    internal val `lambda$_876777015`: @Composable () -> Unit = @Composable {
      // The expiry is set 365 days after now, well beyond the 15 days used in the warning case
      // below.
      val state: FdmsReadiness = FdmsReadiness.Ready("FD-2026-001234", "ABC Manufacturing Ltd", "12345678", Instant.now().plus(365L, ChronoUnit.DAYS), 3)
      val onSetup: () -> Unit = {}
      val onRetry: () -> Unit = {}
      val onRetrySubmission: () -> Unit = {}
      val onRenew: () -> Unit = {}
      FdmsReadinessCard(
        state,
        onSetup,
        onRetry,
        onRetrySubmission,
        onRenew,
        modifier = Modifier.padding(16.dp),
      )
    }

    /**
     * Capture [ReadyWithWarning card]
     */

    internal val `lambda$788954306`: @Composable () -> Unit = @Composable {
      // Wraps a Ready built like the one above but expiring 15 days from now, paired with
      // CERTIFICATE_EXPIRING_SOON, so the state carries both the ready data and the warning type.
      val state: FdmsReadiness = FdmsReadiness.ReadyWithWarning(FdmsReadiness.Ready("FD-2026-001234", "ABC Manufacturing Ltd", "12345678", Instant.now().plus(15L, ChronoUnit.DAYS), 3), FdmsReadiness.WarningType.CERTIFICATE_EXPIRING_SOON)
      val onSetup: () -> Unit = {}
      val onRetry: () -> Unit = {}
      val onRetrySubmission: () -> Unit = {}
      val onRenew: () -> Unit = {}
      FdmsReadinessCard(
        state,
        onSetup,
        onRetry,
        onRetrySubmission,
        onRenew,
        modifier = Modifier.padding(16.dp),
      )
    }
}
