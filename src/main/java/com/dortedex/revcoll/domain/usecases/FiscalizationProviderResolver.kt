package com.dortedex.revcoll.domain.usecases

import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.utils.enums.FiscalizationProvider
import javax.inject.Inject
import javax.inject.Singleton

/**
 * ============================================================================
 * FISCALIZATION PROVIDER RESOLVER
 * ============================================================================
 *
 * Reports fiscalization readiness for the embedded FDMS stack.
 * FDMS is the only fiscal provider.
 */
@Singleton
class FiscalizationProviderResolver @Inject constructor(
    private val getFdmsReadinessUseCase: GetFdmsReadinessUseCase
) {

    /**
     * Result of provider resolution.
     */
    sealed class ResolverResult {
        /** Provider is ready for use */
        data class Ready(val provider: FiscalizationProvider) : ResolverResult()

        /** Provider is disabled (FDMS not configured) */
        data object Disabled : ResolverResult()

        /** Provider requires configuration before use */
        data class ConfigurationRequired(
            val provider: FiscalizationProvider,
            val reason: String,
            val action: ConfigurationAction
        ) : ResolverResult()
    }

    /**
     * Action required to make the provider ready.
     */
    enum class ConfigurationAction {
        ENABLE_FDMS,
        /**
         * Certificate-only, expired certificate and failed connection all report this action.
         * Callers must read reason to tell them apart.
         */
        REGISTER_FDMS_DEVICE,
        OPEN_FISCAL_DAY
    }

    /**
     * Get the fiscalization provider; always the embedded FDMS.
     */
    suspend fun getSelectedProvider(): FiscalizationProvider = FiscalizationProvider.EMBEDDED_FDMS

    /**
     * Resolve provider status and configuration readiness.
     */
    suspend fun resolve(): ResolverResult {
        // Ready and ReadyWithWarning both map to Ready, so warnings never block fiscalization.
        // NotConfigured maps to Disabled, not ConfigurationRequired. The when has no else, so
        // adding a subtype to FdmsReadiness breaks compilation until it is handled here.
        // ConnectionFailed shows its own errorMessage when present.
        return when (val fdmsReadiness = getFdmsReadinessUseCase.getReadiness()) {
            is FdmsReadiness.Ready,
            is FdmsReadiness.ReadyWithWarning ->
                ResolverResult.Ready(FiscalizationProvider.EMBEDDED_FDMS)

            is FdmsReadiness.NotConfigured ->
                ResolverResult.Disabled

            is FdmsReadiness.CertificateOnly ->
                ResolverResult.ConfigurationRequired(
                    provider = FiscalizationProvider.EMBEDDED_FDMS,
                    reason = "FDMS configuration sync required. Sync with ZIMRA before fiscalizing transactions.",
                    action = ConfigurationAction.REGISTER_FDMS_DEVICE
                )

            is FdmsReadiness.CertificateExpired ->
                ResolverResult.ConfigurationRequired(
                    provider = FiscalizationProvider.EMBEDDED_FDMS,
                    reason = "FDMS certificate has expired. Re-register your device with ZIMRA.",
                    action = ConfigurationAction.REGISTER_FDMS_DEVICE
                )

            is FdmsReadiness.ConnectionFailed ->
                ResolverResult.ConfigurationRequired(
                    provider = FiscalizationProvider.EMBEDDED_FDMS,
                    reason = fdmsReadiness.errorMessage ?: "FDMS connection failed. Check network and retry.",
                    action = ConfigurationAction.REGISTER_FDMS_DEVICE
                )
        }
    }

    /**
     * Check if the provider is in a ready state.
     */
    suspend fun isReady(): Boolean {
        // Goes through resolve() on every call, so ReadyWithWarning also counts as ready.
        return resolve() is ResolverResult.Ready
    }
}
