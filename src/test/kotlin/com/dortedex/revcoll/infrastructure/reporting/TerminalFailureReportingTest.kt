/*
 * Checks how terminal failures fan out: a composite reporter hands each failure to a Crashlytics
 * reporter, whose calls are read back from Robolectric's log under the Crashlytics tag, and to a
 * telemetry reporter, whose log records are caught by a proxy OpenTelemetry installed as the
 * global instance. The global instance is reset before it is set and again after every test,
 * because it can be set only once per process. Further checks cover telemetry staying off when
 * nothing is installed, parsing of the remote on/off switch, and one throwing reporter not keeping
 * the failure from the next.
 */
package com.dortedex.revcoll.infrastructure.reporting

import android.app.Application
import android.util.Log
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.infrastructure.telemetry.RevcollTelemetry
import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.OpenTelemetry
import io.opentelemetry.api.logs.LogRecordBuilder
import io.opentelemetry.api.logs.Logger
import io.opentelemetry.api.logs.LoggerBuilder
import io.opentelemetry.api.logs.LoggerProvider
import io.opentelemetry.api.trace.TracerProvider
import io.opentelemetry.context.propagation.ContextPropagators
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TerminalFailureReportingTest {

    /**
     * Bodies of records emitted through the proxy log bridge, in emit order; the first test
     * expects exactly one.
     */
    private val emittedBodies = mutableListOf<String>()

    /** An OpenTelemetry whose log bridge keeps the body of each emitted record; no tracing. */
    private fun recordingOpenTelemetry(): OpenTelemetry {
        // Builds a dynamic proxy of an interface whose every call is answered by method name and
        // argument array alone, so overloads share one answer.
        fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args -> answer(m.name, args) })
        // lateinit because the builder's own answer returns the builder, letting chained setters
        // keep working on it.
        lateinit var builder: LogRecordBuilder
        // Holds the last body set; it is not cleared on emit, so a record emitted without setBody
        // would repeat the previous body.
        var body = ""
        builder = proxy(LogRecordBuilder::class.java) { name, args ->
            when (name) {
                "setBody" -> { body = args!![0].toString(); builder }
                "emit" -> { emittedBodies += body; null }
                else -> builder
            }
        }
        // Whatever method the logger gets, it hands back the one shared builder.
        val logger = proxy(Logger::class.java) { _, _ -> builder }
        val loggerBuilder = proxy(LoggerBuilder::class.java) { name, _ -> if (name == "build") logger else null }
        // get(name) yields the logger directly; other calls, such as loggerBuilder, return the
        // builder proxy whose build gives the same logger.
        val provider = proxy(LoggerProvider::class.java) { name, _ -> if (name == "get") logger else loggerBuilder }
        // Tracing and propagation are the library's no-op implementations, so only the log path
        // records anything.
        return proxy(OpenTelemetry::class.java) { name, _ ->
            when (name) {
                "getLogsBridge" -> provider
                "getTracerProvider" -> TracerProvider.noop()
                "getPropagators" -> ContextPropagators.noop()
                else -> null
            }
        }
    }

    @After
    fun tearDown() = GlobalOpenTelemetry.resetForTest()

    @Test
    fun strandedTransactionReachesCrashlyticsAndTheTelemetryLog() {
        // GlobalOpenTelemetry.set throws if an instance is already set, so it is cleared first.
        GlobalOpenTelemetry.resetForTest()
        GlobalOpenTelemetry.set(recordingOpenTelemetry())
        // Created after the global is set, so the telemetry works against the recording proxy.
        val telemetry = RevcollTelemetry(ApplicationProvider.getApplicationContext())
        telemetry.start(tenantId = "acme", deviceSerialNumber = null)
        val reporter = CompositeTerminalFailureReporter(
            listOf(CrashlyticsTerminalFailureReporter(), OpenTelemetryTerminalFailureReporter(telemetry))
        )

        reporter.report(
            TerminalFailure.TransactionStranded(
                transactionNumber = "T-42", transactionType = "SALE", clientTransactionId = "c-42",
                totalCents = 1250, currency = "USD", fdmsSubmissionStatus = "FAILED", retryCount = 5,
                error = "HTTP 422", reason = TerminalFailure.TransactionStranded.Reason.MAX_RETRIES_EXCEEDED,
            )
        )

        // The Crashlytics reporter's calls appear as log lines under this tag: custom keys as "key
        // name=value" and the non-fatal as a line starting "non-fatal ".
        val crashlytics = ShadowLog.getLogsForTag("Crashlytics").map { it.msg }
        assertTrue("key transaction_number=T-42" in crashlytics)
        assertTrue("key transaction_total_cents=1250" in crashlytics)
        // The non-fatal message carries the error detail after " - ", while the telemetry body
        // below stops at the reason.
        assertTrue(crashlytics.any {
            it.startsWith("non-fatal ") && it.endsWith("Transaction stranded (MAX_RETRIES_EXCEEDED) - HTTP 422")
        })
        assertEquals(listOf("Transaction stranded (MAX_RETRIES_EXCEEDED)"), emittedBodies)
    }

    @Test
    fun telemetryStaysOffWithoutAnSdkAndFollowsTheRemoteSwitch() {
        // No OpenTelemetry is set in this test, so even with a serial number the telemetry does
        // not export.
        val telemetry = RevcollTelemetry(ApplicationProvider.getApplicationContext())
        telemetry.start(tenantId = "acme", deviceSerialNumber = "SN-1")
        assertFalse(telemetry.isExporting)

        // Input is trimmed and matched without regard to case: " OFF " gives false and "on" gives
        // true.
        assertEquals(false, RevcollTelemetry.parseRemoteSwitch(" OFF "))
        assertEquals(true, RevcollTelemetry.parseRemoteSwitch("on"))
        // Unrecognised text and null both give null, meaning no switch value.
        assertNull(RevcollTelemetry.parseRemoteSwitch("maybe"))
        assertNull(RevcollTelemetry.parseRemoteSwitch(null))
    }

    @Test
    fun oneReporterThrowingDoesNotStopTheOthers() {
        val reached = mutableListOf<TerminalFailure>()
        val failure = TerminalFailure.ReceiptsAbandonedAtDayClose(fiscalDayNo = 12, abandonedCount = 3, context = "close")
        CompositeTerminalFailureReporter(
            listOf(
                object : TerminalFailureReporter {
                    // Throws on every call, so the composite has to catch it and go on to the next
                    // reporter.
                    override fun report(failure: TerminalFailure) = throw IllegalStateException("down")
                },
                object : TerminalFailureReporter {
                    override fun report(failure: TerminalFailure) { reached += failure }
                },
            )
        ).report(failure)
        // The second reporter received the same failure object exactly once.
        assertEquals(listOf<TerminalFailure>(failure), reached)
        // The exception from the first reporter is logged under this tag instead of being lost.
        assertTrue(ShadowLog.getLogsForTag("CompositeFailureReporter").isNotEmpty())
    }
}
