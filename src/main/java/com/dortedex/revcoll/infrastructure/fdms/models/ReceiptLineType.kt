/*
 * Defines the receipt line kinds, each with a serialized name and an integer code.
 */
package com.dortedex.revcoll.infrastructure.fdms.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Receipt line type. */
@Serializable
enum class ReceiptLineType(val code: Int) {
    @SerialName("Sale")
    SALE(0),
    
    @SerialName("Discount")
    DISCOUNT(1);
    
    companion object {
        /**
         * Yields null for an unknown code such as 2.
         */
        fun fromCode(code: Int): ReceiptLineType? = entries.find { it.code == code }
    }
}
