/*
 * Holds one bank row read from a query and converts it into a BankEntity keyed by the numeric bank
 * code. fromSqlResult only wraps the values. toEntity and isValid apply the same rules, so a DTO
 * that passes isValid converts to a non-null entity.
 */
package com.dortedex.revcoll.data.database.modern.dto

import com.dortedex.revcoll.data.database.entities.BankEntity

/**
 * Bank DTO for data extraction
 */
data class BankDto(
    val clusterCode: String?,
    val bank: String?,
    val bankCode: String?,
    val currency: String?
) {
    companion object {
        fun fromSqlResult(
            clusterCode: String?,
            bank: String?,
            bankCode: String?,
            currency: String?
        ): BankDto = BankDto(clusterCode, bank, bankCode, currency)
    }

    /**
     * Convert DTO to entity
     */
    fun toEntity(): BankEntity? {
        if (clusterCode.isNullOrBlank() || bank.isNullOrBlank() || 
            bankCode.isNullOrBlank() || currency.isNullOrBlank()) {
            return null
        }
        
        return try {
            // bankCode is parsed as a Long, and a code such as "12A" or one beyond Long range
            // throws NumberFormatException, which is caught below.
            BankEntity(
                bankId = bankCode.toLong(),
                clusterCode = clusterCode,
                name = bank,
                currency = currency
            )
        } catch (e: NumberFormatException) {
            null // Invalid bank code
        }
    }

    /**
     * Validate DTO data
     */
    fun isValid(): Boolean {
        return !clusterCode.isNullOrBlank() && 
               !bank.isNullOrBlank() && 
               !bankCode.isNullOrBlank() && 
               !currency.isNullOrBlank() &&
               bankCode.toLongOrNull() != null
    }
}
