package com.dortedex.revcoll.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.Money

/**
 * Room entity for caching account data locally.
 * Maps to AccountModel for Android-side caching of account information.
 */
@Entity(tableName = "accounts")
data class AccountEntity(
    @PrimaryKey
    val accountId: Long,
    val accountNumber: String,
    val firstName: String?,
    val lastName: String?,
    val address: String?,
    val emailAddress: String?,
    val phone: String?,
    val vehicleRegistration: String?,
    val accountType: String?,
    val balance: Long,              // Money as Long (cents)
    val isSynced: Boolean,
    val vatNumber: String? = null,
    val taxIdentifierNumber: String? = null
) {
    /**
     * The entity stores no currency code, so conversion takes one as a parameter, defaulting to
     * "USD".
     */
    companion object {
        /**
         * Convert AccountEntity to AccountModel for UI consumption.
         * Maps Room entity data to domain model (AccountModel).
         * Requires currency context for Money reconstruction.
         */
        fun toModel(entity: AccountEntity, currencyCode: String = "USD"): AccountModel {
            // Null text columns become empty strings, so the model cannot tell missing values from
            // blank ones. Only accountType stays nullable, and balance cents are wrapped in the
            // given currency.
            return AccountModel(
                accountId = entity.accountId,
                accountNumber = entity.accountNumber,
                firstName = entity.firstName ?: "",
                lastName = entity.lastName ?: "",
                address = entity.address ?: "",
                emailAddress = entity.emailAddress ?: "",
                phone = entity.phone ?: "",
                vehicleRegistration = entity.vehicleRegistration ?: "",
                accountType = entity.accountType,
                balance = Money.fromCents(entity.balance, currencyCode),
                isSynced = entity.isSynced,
                vatNumber = entity.vatNumber ?: "",
                taxIdentifierNumber = entity.taxIdentifierNumber ?: ""
            )
        }

        /**
         * Batch conversion of AccountEntity to AccountModel.
         * Useful for repository results.
         */
        fun toModelList(entities: List<AccountEntity>, currencyCode: String = "USD"): List<AccountModel> {
            // Every entity gets the same currency code, and an empty input gives an empty list.
            return entities.map { entity ->
                toModel(entity, currencyCode)
            }.toMutableList()
        }
    }
}
