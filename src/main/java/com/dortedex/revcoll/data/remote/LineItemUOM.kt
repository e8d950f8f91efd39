/*
 * Pairs a unit-of-measure code with a whole-number quantity, so fractional quantities cannot be
 * held.
 */
package com.dortedex.revcoll.data.remote

internal data class LineItemUOM(val uom: String, val quantity: Int)
