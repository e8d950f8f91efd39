package com.dortedex.revcoll.infrastructure.fdms.core

/**
 * Base URLs end without a slash; url() supplies it.
 */
enum class Environment(val baseUrl: String) {
    TEST("https://fdmsapitest.zimra.co.zw"),
    PRODUCTION("https://fdmsapi.zimra.co.zw");

    // Joins the path to the base URL, adding a leading slash when missing.
    fun url(path: String): String = "$baseUrl${if (path.startsWith("/")) path else "/$path"}"

    companion object {
        /**
         * Debug builds use TEST; every other build targets PRODUCTION.
         */
        fun default(isDebug: Boolean): Environment = if (isDebug) TEST else PRODUCTION
    }
}
