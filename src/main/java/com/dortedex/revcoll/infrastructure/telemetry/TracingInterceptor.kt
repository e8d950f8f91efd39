package com.dortedex.revcoll.infrastructure.telemetry

import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.api.trace.StatusCode
import io.opentelemetry.context.Context
import io.opentelemetry.context.propagation.TextMapSetter
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * OkHttp interceptor for mobile-side distributed tracing. Each request gets a CLIENT span
 * (`http.request.method`, `url.path`, `server.address`) and the trace context is injected into
 * the outgoing request headers. While telemetry is not exporting, the call passes straight
 * through. Only the method, URL path and server are recorded, never bodies or headers.
 * Also applies the backend's `X-Axis-Device-Telemetry` kill-switch response header.
 */
class TracingInterceptor(
    private val telemetry: RevcollTelemetry
) : Interceptor {

    private companion object {
        val HTTP_METHOD = AttributeKey.stringKey("http.request.method")
        val URL_PATH = AttributeKey.stringKey("url.path")
        val SERVER_ADDRESS = AttributeKey.stringKey("server.address")
        val HTTP_STATUS = AttributeKey.longKey("http.response.status_code")

        val SETTER = TextMapSetter<Request.Builder> { carrier, key, value ->
            carrier?.header(key, value)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        // The remote switch header is still read on this path, so the backend can change telemetry
        // state while nothing is exporting.
        if (!telemetry.isExporting) {
            return chain.proceed(original).also { applyRemoteSwitch(it) }
        }

        // The span name uses the encoded path without the query, for example "GET
        // /v1/transactions".
        val span = telemetry.tracer.spanBuilder("${original.method} ${original.url.encodedPath}")
            .setSpanKind(SpanKind.CLIENT)
            .setAttribute(HTTP_METHOD, original.method)
            .setAttribute(URL_PATH, original.url.encodedPath)
            .setAttribute(SERVER_ADDRESS, original.url.host)
            .startSpan()

        // Request is immutable, so the trace headers are injected into a new builder. The span
        // must be in the injected context for the headers to carry its IDs.
        val requestBuilder = original.newBuilder()
        telemetry.propagators.textMapPropagator.inject(
            Context.current().with(span),
            requestBuilder,
            SETTER
        )

        return try {
            val response = chain.proceed(requestBuilder.build())
            span.setAttribute(HTTP_STATUS, response.code.toLong())
            // Only 5xx responses mark the span as an error. 4xx responses keep the default status.
            if (response.code >= 500) span.setStatus(StatusCode.ERROR)
            applyRemoteSwitch(response)
            response
        } catch (t: Exception) {
            span.recordException(t)
            span.setStatus(StatusCode.ERROR, t.javaClass.simpleName)
            throw t
        } finally {
            span.end()
        }
    }

    private fun applyRemoteSwitch(response: Response) {
        RevcollTelemetry.parseRemoteSwitch(response.header("X-Axis-Device-Telemetry"))
            ?.let(telemetry::applyRemoteSwitch)
    }
}
