/*
 * Carries a company's id, name, address, BP and VAT numbers and email, and its companion maps each
 * field one-to-one onto CompanyEntity, singly or across a list.
 */
package com.dortedex.revcoll.domain.models

import com.dortedex.revcoll.data.database.entities.CompanyEntity

data class CompanyModel(
    val companyId: Int,
    val name: String,
    val address: String,
    val bpNumber: String,
    val vatNumber: String,
    val email: String
) {
    companion object {
        fun toEntity(companyModel: CompanyModel): CompanyEntity = CompanyEntity(
            companyId = companyModel.companyId,
            name = companyModel.name,
            address = companyModel.address,
            bpNumber = companyModel.bpNumber,
            vatNumber = companyModel.vatNumber,
            email = companyModel.email
        )

        /**
         * Keeps the input order; an empty list maps to an empty list.
         */
        fun toEntityList(companies: List<CompanyModel>): List<CompanyEntity> =
            companies.map { toEntity(it) }.toList()
    }
}
