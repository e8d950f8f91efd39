package com.dortedex.revcoll.infrastructure

/**
 * Marks whether authentication data came from the API or the database. SetupConfig falls back to
 * IP_AS_PIN when no source is given, so the legacy path is the default there.
 */
enum class AuthSource {
    API,
    DATABASE,
    IP_AS_PIN,  // Legacy IP-as-PIN authentication
    REST_API    // Proxy REST API authentication
}
