/*
 * Turns each terminal failure into one ERROR-severity OpenTelemetry log record on the telemetry
 * logger, with its class name, summary and full string form as attributes. Any exception while
 * building or emitting the record is caught and only written to the Android log.
 */
package com.dortedex.revcoll.infrastructure.reporting

import android.util.Log
import com.dortedex.revcoll.infrastructure.telemetry.RevcollTelemetry
import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.logs.Severity
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Records [TerminalFailure]s as ERROR-severity log records through the
 * [RevcollTelemetry] logger.
 */
@Singleton
class OpenTelemetryTerminalFailureReporter @Inject constructor(
    private val telemetry: RevcollTelemetry,
) : TerminalFailureReporter {

    override fun report(failure: TerminalFailure) {
        try {
            // The summary goes into both the body and an attribute, so it shows up whether a
            // reader views the record's text or filters on attributes.
            telemetry.logger.logRecordBuilder()
                .setSeverity(Severity.ERROR)
                .setSeverityText("Error")
                .setBody(failure.summary)
                .setAttribute(KEY_TYPE, failure.javaClass.simpleName)
                .setAttribute(KEY_SUMMARY, failure.summary)
                .setAttribute(KEY_DETAIL, failure.toString())
                .emit()
        } catch (e: Exception) {
            // Never let observability plumbing crash the app.
            Log.w(TAG, "Could not report terminal failure to the observability gateway", e)
        }
    }

    private companion object {
        const val TAG = "OtelTerminalFailureReporter"
        /**
         * These are string-typed keys, so each setAttribute call above must pass a String.
         */
        val KEY_TYPE = AttributeKey.stringKey("revcoll.failure.type")
        val KEY_SUMMARY = AttributeKey.stringKey("revcoll.failure.summary")
        val KEY_DETAIL = AttributeKey.stringKey("revcoll.failure.detail")
    }
}
