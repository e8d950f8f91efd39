/*
 * Chooses one status body for the FdmsStatusCard from a loading flag and a readiness value fixed
 * at construction, and emits it into the caller's column, forwarding to each body only the fields
 * it uses.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeState
import kotlin.NoWhenBranchMatchedException

/**
 * Card content lambda for FdmsStatusCard.
 *
 * Selects and renders the appropriate readiness sub-composable based on FdmsReadiness.
 */
internal class FdmsStatusCardContent(
    private val isLoading: Boolean,
    private val readiness: FdmsReadiness,
    private val onRetry: () -> Unit,
    private val isFiscalDayOpen: Boolean,
    private val fiscalDayNumber: Int,
    private val lastReceiptGlobalNo: Long,
    private val pendingCount: Int,
    private val failedCount: Int,
    private val isTestEnvironment: Boolean,
    private val fiscalDayTimeState: FiscalDayTimeState
) {

    /**
     * As a member extension on ColumnScope, it needs both this object and a column scope as
     * receivers, so the chosen body lays out inside that column.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        when {
            // Branches are tested top to bottom, so while isLoading is true the readiness value is
            // ignored, even when it is Ready.
            isLoading -> FdmsLoadingContent()
            readiness is FdmsReadiness.NotConfigured -> FdmsNotConfiguredContent()
            // Since readiness is a private val, each type check smart-casts it and the narrowed
            // subtype is passed on; only this branch and ConnectionFailed receive onRetry.
            readiness is FdmsReadiness.CertificateOnly -> FdmsCertificateOnlyContent(
                readiness = readiness,
                onRetry = onRetry
            )
            readiness is FdmsReadiness.CertificateExpired -> FdmsCertificateExpiredContent(
                readiness = readiness
            )
            readiness is FdmsReadiness.ConnectionFailed -> FdmsConnectionFailedContent(
                readiness = readiness,
                onRetry = onRetry
            )
            // Both ready variants receive the same fiscal day and queue fields; no other branch
            // uses them.
            readiness is FdmsReadiness.Ready -> FdmsReadyContent(
                readiness = readiness,
                isFiscalDayOpen = isFiscalDayOpen,
                fiscalDayNumber = fiscalDayNumber,
                lastReceiptGlobalNo = lastReceiptGlobalNo,
                pendingCount = pendingCount,
                failedCount = failedCount,
                isTestEnvironment = isTestEnvironment,
                fiscalDayTimeState = fiscalDayTimeState
            )
            readiness is FdmsReadiness.ReadyWithWarning -> FdmsReadyWithWarningContent(
                readiness = readiness,
                isFiscalDayOpen = isFiscalDayOpen,
                fiscalDayNumber = fiscalDayNumber,
                lastReceiptGlobalNo = lastReceiptGlobalNo,
                pendingCount = pendingCount,
                failedCount = failedCount,
                isTestEnvironment = isTestEnvironment,
                fiscalDayTimeState = fiscalDayTimeState
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
