package com.dortedex.revcoll.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dortedex.revcoll.domain.models.BankModel

/**
 * Bank entity for Room database
 */
@Entity(tableName = "banks")
data class BankEntity(
    @PrimaryKey
    val bankId: Long,

    val clusterCode: String?,
    val name: String?,
    val currency: String?
) {
    companion object {
        fun toModel(bankEntity: BankEntity): BankModel {
            // Null clusterCode becomes "", null name becomes "Unknown Bank", and null currency
            // becomes "USD", so the model's fields are never null.
            return BankModel(
                bankId = bankEntity.bankId,
                clusterCode = bankEntity.clusterCode ?: "",
                name = bankEntity.name ?: "Unknown Bank",
                currency = bankEntity.currency ?: "USD"
            )
        }

        fun toModelList(bankEntities: List<BankEntity>): List<BankModel> {
            // Maps each row in order; an empty input gives an empty list.
            return bankEntities.map { toModel(it) }
        }
    }
}
