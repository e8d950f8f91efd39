/*
 * Gathers SDK settings through DSL calls and turns them into a Result holding an SdkConfiguration.
 * Each section call runs a fresh nested builder and replaces the earlier value, so only the last
 * call to a section counts. Environment defaults to TEST and resilience to DEFAULT, and
 * certificate may stay null. build fails only when device was never configured.
 */
package com.dortedex.revcoll.infrastructure.fdms

import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.resilience.ResilienceOptions

/**
 * Builder for creating FDMS SDK instances.
 * Provides a fluent API for configuration.
 */
@FdmsDsl
class FdmsSdkBuilder {
    private var environment: Environment = Environment.TEST
    private var deviceConfig: DeviceConfig? = null
    private var certificateConfig: CertificateConfig? = null
    private var resilienceOptions: ResilienceOptions = ResilienceOptions.DEFAULT
    var enableLogging: Boolean = false

    /**
     * Set the environment (TEST or PRODUCTION).
     */
    fun environment(env: Environment) {
        environment = env
    }

    /**
     * Configure the device.
     */
    fun device(block: DeviceConfigBuilder.() -> Unit) {
        // DeviceConfig's init checks run here, so a blank deviceId throws from device() and is not
        // collected by build.
        deviceConfig = DeviceConfigBuilder().apply(block).build()
    }

    /**
     * Configure certificate for authentication.
     */
    fun certificate(block: CertificateConfigBuilder.() -> Unit) {
        // If the block calls no from* method, the nested builder yields null, which clears any
        // earlier certificate.
        certificateConfig = CertificateConfigBuilder().apply(block).build()
    }

    /**
     * Configure resilience options.
     */
    fun resilience(block: ResilienceOptionsBuilder.() -> Unit) {
        resilienceOptions = ResilienceOptionsBuilder().apply(block).build()
    }

    /**
     * Build the SDK configuration.
     */
    fun build(): Result<SdkConfiguration> {
        // A list lets the failure report every missing section together.
        val errors = mutableListOf<FdmsError>()

        if (deviceConfig == null) {
            errors.add(FdmsError.configurationMissing("device"))
        }

        if (errors.isNotEmpty()) {
            return Result.failure(errors)
        }

        // deviceConfig is non-null here because the check above returns early when it is missing.
        return Result.success(
            SdkConfiguration(
                environment = environment,
                device = deviceConfig!!,
                certificate = certificateConfig,
                resilience = resilienceOptions,
                enableLogging = enableLogging
            )
        )
    }
}
