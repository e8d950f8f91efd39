package com.dortedex.revcoll.data.api.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class ApiLoggingInterceptor : Interceptor {

    companion object {
        private const val TAG = "ApiLogging"
        private const val MAX_BODY_LOG_SIZE = 8_192 // 8KB
        
        // Sensitive headers that should never be logged in production
        private val SENSITIVE_HEADERS = setOf(
            "Authorization",
            "Cookie",
            "Set-Cookie",
            "X-Api-Key"
        )
    }

    /**
     * Returns the chain's response untouched; nothing about the request, response or headers is
     * logged.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // Pass through without logging (network logging disabled)
        return chain.proceed(chain.request())
    }
}
