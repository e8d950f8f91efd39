package com.dortedex.revcoll.infrastructure

/**
 * Marks whether authentication data came from the API or the database.
 */
enum class AuthSource {
    API,
    DATABASE
}
