/*
 * Holds one account's contact details, vehicle registration and balance as an immutable value, and
 * converts it into the database entity form, singly or as a whole list. The list conversion reuses
 * the single conversion, and the balance is stored as its cents value.
 */
package com.dortedex.revcoll.domain.models

import com.dortedex.revcoll.data.database.entities.AccountEntity

data class AccountModel(
    val accountId: Long,
    val accountNumber: String,
    val firstName: String,
    val lastName: String,
    val address: String,
    val emailAddress: String,
    val phone: String,
    val vehicleRegistration: String,
    val accountType: String?,
    val balance: Money,
    val isSynced: Boolean,
    val vatNumber: String? = null,
    val taxIdentifierNumber: String? = null
) {
    companion object {
        @JvmStatic
        fun toEntity(accountModel: AccountModel): AccountEntity {
            // Arguments are passed by position, so swapping two String fields here would still
            // compile but store values in the wrong columns.
            return AccountEntity(
                accountModel.accountId,
                accountModel.accountNumber,
                accountModel.firstName,
                accountModel.lastName,
                accountModel.address,
                accountModel.emailAddress,
                accountModel.phone,
                accountModel.vehicleRegistration,
                accountModel.accountType,
                accountModel.balance.cents,
                accountModel.isSynced,
                accountModel.vatNumber,
                accountModel.taxIdentifierNumber
            )
        }

        fun toEntityList(accountModels: List<AccountModel>): List<AccountEntity> {
            return accountModels.map { toEntity(it) }.toList()
        }
    }
}
