/*
 * Converts nullable company rows into CompanyModel instances, either one at a time or as a whole
 * list. A missing name becomes "Unknown Company" and every other missing text field becomes an
 * empty string, so the model never holds nulls for these fields.
 */
package com.dortedex.revcoll.data.database.entities

import com.dortedex.revcoll.domain.models.CompanyModel

data class CompanyEntity(
    val companyId: Int,
    val name: String?,
    val address: String?,
    val bpNumber: String?,
    val vatNumber: String?,
    val email: String?
) {
    
    companion object {
        
        fun toModel(companyEntity: CompanyEntity): CompanyModel {
            return CompanyModel(
                companyId = companyEntity.companyId,
                name = companyEntity.name ?: "Unknown Company",
                address = companyEntity.address ?: "",
                bpNumber = companyEntity.bpNumber ?: "",
                vatNumber = companyEntity.vatNumber ?: "",
                email = companyEntity.email ?: ""
            )
        }

        /**
         * Keeps the input order and size; an empty list gives an empty list.
         */
        fun toModelList(companyEntities: List<CompanyEntity>): List<CompanyModel> {
            return companyEntities.map { toModel(it) }
        }
    }
}
