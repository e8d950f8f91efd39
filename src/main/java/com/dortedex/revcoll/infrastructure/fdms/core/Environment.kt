package com.dortedex.revcoll.infrastructure.fdms.core

/**
 * Base URLs end without a slash; url() supplies it.
 */
enum class Environment(private val host: String) {
    TEST("https://fdmsapitest.zimra.co.zw"),
    PRODUCTION("https://fdmsapi.zimra.co.zw");

    /** The fixed host, unless the fdms.baseUrl setting (a system property) points FDMS at another server. */
    val baseUrl: String get() = System.getProperty("fdms.baseUrl") ?: host

    // Joins the path to the base URL, adding a leading slash when missing.
    fun url(path: String): String = "$baseUrl${if (path.startsWith("/")) path else "/$path"}"

    companion object {
        /**
         * Debug builds use TEST; every other build targets PRODUCTION.
         */
        fun default(isDebug: Boolean): Environment = if (isDebug) TEST else PRODUCTION
    }
}
