package com.dortedex.revcoll.domain.models

/**
 * Currencies the till works in, named by their ISO 4217 code.
 */
enum class Currency {
    USD,
    ZWG
}
