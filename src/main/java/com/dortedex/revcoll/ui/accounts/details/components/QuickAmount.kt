package com.dortedex.revcoll.ui.accounts.details.components

/**
 * Preset amount option with its display label.
 */
data class QuickAmount(
    val label: String,
    val cents: Long
)
