package com.dortedex.revcoll.utils.enums

import com.dortedex.revcoll.infrastructure.fdms.models.MoneyType

/**
 * Payment method enum with FDMS mapping
 *
 * Maps each payment method to its FDMS money type
 */
enum class PaymentMethod(
    val code: Int,
    val displayName: String,
    val description: String,
    val requiresBank: Boolean,
    val moneyType: MoneyType
) {
    /**
     * Cash payment - Physical currency
     */
    CASH(
        code = 0,
        displayName = "Cash",
        description = "Payment in physical currency",
        requiresBank = false,
        moneyType = MoneyType.CASH
    ),

    /**
     * Debit or credit card payment
     */
    CARD(
        code = 1,
        displayName = "Card",
        description = "Payment via debit or credit card",
        requiresBank = false,
        moneyType = MoneyType.CARD
    ),

    /**
     * Mobile wallet payment
     */
    MOBILE_WALLET(
        code = 2,
        displayName = "Mobile Wallet",
        description = "Payment via mobile wallet apps",
        requiresBank = false,
        moneyType = MoneyType.MOBILE_WALLET
    ),

    /**
     * Coupon payment
     */
    COUPON(
        code = 3,
        displayName = "Coupon",
        description = "Payment using coupons or vouchers",
        requiresBank = false,
        moneyType = MoneyType.COUPON
    ),

    /**
     * Credit payment
     */
    CREDIT(
        code = 4,
        displayName = "Credit",
        description = "Payment on credit",
        requiresBank = false,
        moneyType = MoneyType.CREDIT
    ),

    /**
     * Bank transfer payment
     */
    BANK_TRANSFER(
        code = 5,
        displayName = "Bank Transfer",
        description = "Payment from bank account",
        requiresBank = false,
        moneyType = MoneyType.BANK_TRANSFER
    ),

    /**
     * Other payment method
     */
    OTHER(
        code = 6,
        displayName = "Other",
        description = "Any other payment",
        requiresBank = false,
        moneyType = MoneyType.OTHER
    );

    /**
     * requiresBank is false for every constant, BANK_TRANSFER included. Codes must stay unique
     * because fromCode returns the first match.
     */
    companion object {
        /**
         * Get payment method from code
         */
        fun fromCode(code: Int): PaymentMethod? {
            // Codes 0 to 6 follow declaration order. Any other code returns null.
            return entries.find { it.code == code }
        }

        /**
         * Get payment method from display name
         */
        fun fromName(name: String): PaymentMethod? {
            // Matches displayName, not the constant name, ignoring case: "bank transfer" finds
            // BANK_TRANSFER, but "bank_transfer" returns null.
            return entries.find { it.displayName.equals(name, ignoreCase = true) }
        }

        /**
         * Get all payment methods
         */
        fun allMethods(): List<PaymentMethod> {
            // Returns a new list in declaration order.
            return entries.toList()
        }
    }
}
