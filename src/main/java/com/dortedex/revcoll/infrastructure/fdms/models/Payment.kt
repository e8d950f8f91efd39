package com.dortedex.revcoll.infrastructure.fdms.models

import com.dortedex.revcoll.infrastructure.fdms.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Payment details for FDMS transaction
 * 
 * @property moneyType Payment method
 * @property amount Payment amount
 * @property currency 3-letter ISO currency code (not serialized)
 * @property reference Payment reference (not serialized)
 */
@Serializable
data class Payment(
    @SerialName("moneyTypeCode")
    val moneyType: MoneyType,
    
    @SerialName("paymentAmount")
    @Serializable(with = BigDecimalSerializer::class)
    val amount: BigDecimal,
    
    @Transient
    val currency: String = "USD",
    
    @Transient
    val reference: String? = null
) {
    /**
     * This also runs when decoding, so a negative paymentAmount makes deserialization throw
     * IllegalArgumentException.
     */
    init {
        require(amount >= BigDecimal.ZERO) { "Payment amount cannot be negative" }
        // Currency is transient, so decoded payments always hold "USD"; only constructor calls can
        // fail this check.
        require(currency.length == 3) { "Currency must be a 3-letter ISO code" }
    }
}
