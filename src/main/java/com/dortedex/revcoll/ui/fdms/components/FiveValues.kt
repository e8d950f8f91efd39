package com.dortedex.revcoll.ui.fdms.components

/**
 * Five values held together and taken apart by destructuring, like [Triple] with two more.
 */
internal data class FiveValues<out A, out B, out C, out D, out E>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E
)
