/*
 * Holds one checkout payment line (method, optional bank, amount and optional identifiers) and
 * renders it as display text.
 */
package com.dortedex.revcoll.ui.checkout

import com.dortedex.revcoll.domain.models.BankModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.domain.models.PaymentMethodModel
import java.util.UUID

data class PaymentEntry(
    val id: String = UUID.randomUUID().toString(),
    val paymentMethod: PaymentMethodModel,
    val bank: BankModel?,
    val amount: Money,
    val reference: String? = null,
    val cardLastFour: String? = null,
    val phoneNumber: String? = null
) {
    fun getDisplayName(): String = paymentMethod.name

    /**
     * Joins bank name, masked card digits, phone and reference in that order with " · ", skipping
     * blank strings; for example card "1234" plus reference "R9" gives "****1234 · R9", and with
     * nothing present the result is null.
     */
    fun getFormattedDetails(): String? {
        val details = mutableListOf<String>()
        
        bank?.let { details.add(it.name) }
        cardLastFour?.takeIf { it.isNotBlank() }?.let { details.add("****$it") }
        phoneNumber?.takeIf { it.isNotBlank() }?.let { details.add(it) }
        reference?.takeIf { it.isNotBlank() }?.let { details.add(it) }
        
        return if (details.isEmpty()) null else details.joinToString(" · ")
    }
}
