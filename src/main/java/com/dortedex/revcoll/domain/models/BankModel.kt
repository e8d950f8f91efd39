package com.dortedex.revcoll.domain.models

import com.dortedex.revcoll.data.database.entities.BankEntity

data class BankModel(
    val bankId: Long,
    val clusterCode: String,
    val name: String,
    val currency: String,
) {
    /**
     * Companion object for mapping operations.
     */
    companion object {
        /**
         * Converts a BankModel instance to BankEntity.
         *
         * @param bankModel BankModel to convert
         * @return BankEntity for storage
         */
        fun toEntity(bankModel: BankModel): BankEntity {
            // Field-for-field mapping. A new BankModel field needs a matching BankEntity field
            // here.
            return BankEntity(
                bankId = bankModel.bankId,
                clusterCode = bankModel.clusterCode,
                name = bankModel.name,
                currency = bankModel.currency
            )
        }

        /**
         * Converts a list of BankModel instances to list of BankEntity.
         *
         * @param bankModels List of BankModel to convert
         * @return List of BankEntity for storage
         */
        fun toEntityList(bankModels: List<BankModel>): List<BankEntity> {
            // An empty input list yields an empty entity list.
            return bankModels.map { toEntity(it) }.toList()
        }
    }
}
