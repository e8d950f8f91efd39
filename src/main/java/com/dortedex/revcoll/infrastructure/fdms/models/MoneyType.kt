package com.dortedex.revcoll.infrastructure.fdms.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payment method as recognised by the FDMS API.
 * Used in FiscalDayCounter.fiscalCounterMoneyType.
 *
 * hashName is the uppercase, no-space form of the payment method.
 */
@Serializable
enum class MoneyType(
    val code: Int,
    val hashName: String
) {
    @SerialName("Cash")
    CASH(0, "CASH"),

    @SerialName("Card")
    CARD(1, "CARD"),

    /**
     * The serial name and hashName differ here: "MobileWallet" versus "MOBILEWALLET".
     */
    @SerialName("MobileWallet")
    MOBILE_WALLET(2, "MOBILEWALLET"),

    @SerialName("Coupon")
    COUPON(3, "COUPON"),

    @SerialName("Credit")
    CREDIT(4, "CREDIT"),

    @SerialName("BankTransfer")
    BANK_TRANSFER(5, "BANKTRANSFER"),

    @SerialName("Other")
    OTHER(6, "OTHER");

    companion object {
        /**
         * Returns null for an unknown code. Codes must stay unique, since only the first match is
         * returned.
         */
        fun fromCode(code: Int): MoneyType? =
            entries.firstOrNull { it.code == code }
    }
}
