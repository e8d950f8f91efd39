package com.dortedex.revcoll.infrastructure.fdms

import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilienceOptions

/**
 * Full SDK configuration.
 */
data class SdkConfiguration(
    val environment: Environment,
    val device: DeviceConfig,
    val certificate: CertificateConfig?,
    val resilience: ResilienceOptions,
    val enableLogging: Boolean,
)
