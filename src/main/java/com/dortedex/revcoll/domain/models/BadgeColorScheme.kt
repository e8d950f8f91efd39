package com.dortedex.revcoll.domain.models

/**
 * Color scheme for status badges.
 */
enum class BadgeColorScheme {
    SUCCESS,
    WARNING,
    ERROR,
    INFO,
    NEUTRAL
}
