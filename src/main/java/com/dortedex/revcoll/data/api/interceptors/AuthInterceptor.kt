package com.dortedex.revcoll.data.api.interceptors

import android.util.Log
import com.dortedex.revcoll.infrastructure.AuthTokenSwapper
import com.dortedex.revcoll.infrastructure.SessionGatekeeper
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor that adds authentication tokens and session state tracking
 * 
 * Key responsibilities:
 * 1. Read the effective token from AuthTokenSwapper
 * 2. Add "Authorization: Bearer {token}" header to all non-auth API requests
 * 3. Detect 401 Unauthorized responses
 * 4. Notify SessionGatekeeper to handle session expiration
 */
class AuthInterceptor (
    private val authTokenSwapper: AuthTokenSwapper,
    private val sessionGatekeeper: SessionGatekeeper
) : Interceptor {

    companion object {
        private const val TAG = "AuthInterceptor"
        private const val AUTH_ENDPOINT_PATH = "/auth/"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // The test below is a substring match on the whole URL, so any URL containing "/auth/"
        // goes out without a token.
        val requestUrl = originalRequest.url.toString()

        // Check if this is an auth endpoint (should be exempt from auth header), or if the
        // caller already set one, as the supervisor cancel does
        if (requestUrl.contains(AUTH_ENDPOINT_PATH) || originalRequest.header("Authorization") != null) {
            Log.d(TAG, "Skipping auth header for authentication endpoint: $requestUrl")
            return chain.proceed(originalRequest)
        }

        // Read effective token (temporary supervisor token preferred, fallback to regular token)
        // If no token is available, throw an exception to prevent the request
        val accessToken = runBlocking {
            // runBlocking holds the OkHttp thread until the token read returns; a failed read is
            // logged and treated as no token.
            try {
                authTokenSwapper.getEffectiveToken()
            } catch (e: Exception) {
                Log.e(TAG, "Failed to retrieve API token", e)
                null
            }
        }

        // Log if using temporary token for elevated privilege operations
        if (authTokenSwapper.hasTemporaryToken()) {
            Log.d(TAG, "Using temporary supervisor token for elevated privilege operation")
        }

        // A null or empty token stops the call before anything is sent; this UnauthorizedException
        // is the IOException subclass from this package.
        if (accessToken.isNullOrEmpty()) {
            Log.w(TAG, "No API token available for request: ${originalRequest.method} $requestUrl")
            throw UnauthorizedException("No authentication token available")
        }

        // Build request with Authorization header
        val newRequest = originalRequest.newBuilder()
            .addHeader("Authorization", "Bearer $accessToken")
            .build()

        Log.d(TAG, "Added auth header to request: ${originalRequest.method} $requestUrl")

        // Execute request and check for 401 response
        val response = chain.proceed(newRequest)

        // The response is closed here because it is never handed back, and the gatekeeper is told
        // before the throw.
        if (response.code == 401) {
            // Close the response body to free resources before throwing
            response.close()
            
            // Notify session gatekeeper about session expiration
            // Note: Token is intentionally NOT cleared here.
            Log.w(TAG, "Received 401 Unauthorized - notifying session gatekeeper (token preserved)")
            
            // Called on every 401; the stored token is left as it is.
            sessionGatekeeper.notifySessionExpired()
            throw UnauthorizedException("Access token expired or invalid - please login again")
        }

        return response
    }
}
