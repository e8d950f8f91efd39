/*
 * Immutable value holding a tax's numeric id, code, name and percent rate.
 */
package com.dortedex.revcoll.ui.fdms

data class ApplicableTax(
    val taxId: Int,
    val taxCode: String,
    val taxName: String,
    val taxPercent: Double,
)
