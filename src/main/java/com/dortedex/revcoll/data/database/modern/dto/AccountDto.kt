/*
 * Carries one customer account row as nullable fields and turns it into an AccountEntity for local
 * storage. Callers build it through fromSqlResult, may check isValid, and then call toEntity.
 * toEntity returns null instead of throwing when required data is missing or the customer ID is
 * not numeric.
 */
package com.dortedex.revcoll.data.database.modern.dto

import com.dortedex.revcoll.data.database.entities.AccountEntity
import com.dortedex.revcoll.domain.models.Money
import java.math.BigDecimal

/**
 * Data Transfer Object for account data
 */
data class AccountDto(
    val customerID: String?,
    val customerNumber: String?,
    val customerName: String?,
    val address: String?,
    val phoneNumber: String?,
    val balance: Double?,
    val debtorType: String?,
    val vatNumber: String?,
    val tinNumber: String?
) {
    companion object {
        /**
         * Maps the query columns one to one onto the constructor; no value is checked or changed
         * here.
         */
        fun fromSqlResult(
            customerID: String?,
            customerNumber: String?,
            customerName: String?,
            address: String?,
            phoneNumber: String?,
            balance: Double?,
            debtorType: String?,
            vatNumber: String?,
            tinNumber: String?
        ) = AccountDto(
            customerID = customerID,
            customerNumber = customerNumber,
            customerName = customerName,
            address = address,
            phoneNumber = phoneNumber,
            balance = balance,
            debtorType = debtorType,
            vatNumber = vatNumber,
            tinNumber = tinNumber
        )
    }
    
    /**
     * Convert to entity for local storage
     */
    fun toEntity(): AccountEntity? {
        // Only nulls are rejected here, so a blank name still gets through, while isValid also
        // rejects blank strings.
        if (customerID == null || customerNumber == null || customerName == null || balance == null) {
            return null
        }
        
        // Split on single spaces, dropping trailing empty parts
        val nameParts = customerName.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        
        // The return null inside accountId ends the conversion when customerID is not a whole
        // number, such as "A12". For names, "Ann Lee Moss" gives first name Ann and last name Lee,
        // and "Cher" gives Cher for both. The balance goes through its string form, so 12.5
        // reaches BigDecimal as exactly 12.5. Missing VAT and TIN values become empty strings.
        return AccountEntity(
            accountId = customerID.toLongOrNull() ?: return null,
            accountNumber = customerNumber,
            firstName = if (nameParts.size > 1) nameParts[0] else customerName,
            lastName = if (nameParts.size > 1) nameParts[1] else nameParts.firstOrNull() ?: customerName,
            address = address,
            emailAddress = null,
            phone = phoneNumber,
            vehicleRegistration = null,
            accountType = debtorType,
            balance = Money(BigDecimal(balance.toString())).cents,
            isSynced = true,
            vatNumber = vatNumber ?: "",
            taxIdentifierNumber = tinNumber ?: ""
        )
    }
    
    /**
     * Validate required fields
     */
    fun isValid(): Boolean {
        // Passing this check does not guarantee that toEntity succeeds, because the customer ID is
        // never checked for being numeric.
        return !customerID.isNullOrBlank() && 
               !customerNumber.isNullOrBlank() && 
               !customerName.isNullOrBlank() && 
               balance != null
    }
}
