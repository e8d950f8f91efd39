package com.dortedex.revcoll.domain.models

/**
 * A bank as a payment entry shows it: its name and its short code.
 */
data class Bank(
    val name: String,
    val code: String
)
