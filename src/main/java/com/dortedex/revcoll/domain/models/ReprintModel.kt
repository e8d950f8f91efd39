/*
 * Holds a reprint counter for a transaction and copies its three fields unchanged into a
 * ReprintEntity, singly or for a whole list.
 */
package com.dortedex.revcoll.domain.models

import com.dortedex.revcoll.data.database.entities.ReprintEntity

data class ReprintModel(
    val reprintId: Long,
    val transactionId: Long,
    val reprintCount: Int,
) {
    companion object {
        fun toEntity(reprintModel: ReprintModel): ReprintEntity {
            return ReprintEntity(
                reprintId = reprintModel.reprintId,
                transactionId = reprintModel.transactionId,
                reprintCount = reprintModel.reprintCount,
            )
        }

        /**
         * An empty list yields an empty list, and the input order is kept.
         */
        fun toEntityList(reprintModels: MutableList<ReprintModel>): List<ReprintEntity> {
            return reprintModels.map { toEntity(it) }.toMutableList()
        }
    }
}
