package com.dortedex.revcoll.infrastructure.telemetry

import android.content.Context
import android.util.Log
import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.OpenTelemetry
import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.logs.Logger
import io.opentelemetry.api.trace.Tracer
import io.opentelemetry.context.propagation.ContextPropagators
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's tracing and log handle over the OpenTelemetry API. Nothing is exported unless an
 * OpenTelemetry SDK has registered itself globally before [start]; without one every span and log
 * record is a no-op and [isExporting] stays false. The backend can also switch exporting off
 * through the `X-Axis-Device-Telemetry` response header ([applyRemoteSwitch]).
 */
@Singleton
class RevcollTelemetry @Inject constructor(
    private val context: Context
) {
    @Volatile
    private var openTelemetry: OpenTelemetry = OpenTelemetry.noop()

    @Volatile
    private var sdkPresent = false

    @Volatile
    private var remoteEnabled = true

    val isExporting: Boolean
        get() = sdkPresent && remoteEnabled

    val tracer: Tracer
        get() = (if (remoteEnabled) openTelemetry else OpenTelemetry.noop()).getTracer(INSTRUMENTATION_NAME)

    val propagators: ContextPropagators
        get() = openTelemetry.propagators

    val logger: Logger
        get() = (if (remoteEnabled) openTelemetry else OpenTelemetry.noop()).logsBridge.get(INSTRUMENTATION_NAME)

    /**
     * Takes the globally registered OpenTelemetry and records a start span carrying the tenant and
     * device. A no-op tracer hands out spans with invalid ids, which is how a missing SDK shows.
     */
    fun start(tenantId: String, deviceSerialNumber: String?) {
        openTelemetry = GlobalOpenTelemetry.get()
        val span = openTelemetry.getTracer(INSTRUMENTATION_NAME).spanBuilder("revcoll.start")
            .setAttribute(TENANT_ID, tenantId)
            .setAttribute(DEVICE_SERIAL, deviceSerialNumber.orEmpty())
            .setAttribute(PACKAGE_NAME, context.packageName)
            .startSpan()
        span.end()
        sdkPresent = span.spanContext.isValid
        Log.i(TAG, "Telemetry started for tenant $tenantId (exporting=$isExporting)")
    }

    fun applyRemoteSwitch(enabled: Boolean) {
        if (remoteEnabled != enabled) Log.i(TAG, "Remote telemetry switch: enabled=$enabled")
        remoteEnabled = enabled
    }

    companion object {
        private const val TAG = "RevcollTelemetry"
        private const val INSTRUMENTATION_NAME = "com.dortedex.revcoll"
        private val TENANT_ID = AttributeKey.stringKey("revcoll.tenant.id")
        private val DEVICE_SERIAL = AttributeKey.stringKey("revcoll.device.serial_number")
        private val PACKAGE_NAME = AttributeKey.stringKey("revcoll.app.package")

        /**
         * "on"/"true" and "off"/"false" (any case, surrounding blanks ignored); anything else,
         * or no header, leaves the switch as it is.
         */
        fun parseRemoteSwitch(value: String?): Boolean? = when (value?.trim()?.lowercase()) {
            "on", "true" -> true
            "off", "false" -> false
            else -> null
        }
    }
}
