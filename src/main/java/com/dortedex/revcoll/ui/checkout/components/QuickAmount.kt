package com.dortedex.revcoll.ui.checkout.components

/** A preset amount with its display label and its value in cents. */
internal data class QuickAmount(val label: String, val cents: Long)
