/*
 * Bundles the complete POS configuration delivered in one response.
 */
package com.dortedex.revcoll.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * No field has a default or is nullable, so each list is expected in the JSON, though it may be
 * empty. paymentMethods is a list of PaymentMethodConfiguration.
 */
data class PosConfigurationPackage(
    @SerializedName("companyInfo")
    val companyInfo: CompanyConfiguration,
    @SerializedName("taxes")
    val taxes: List<TaxConfiguration>,
    @SerializedName("unitOfMeasures")
    val unitOfMeasures: List<UnitOfMeasureConfiguration>,
    @SerializedName("paymentMethods")
    val paymentMethods: List<PaymentMethodConfiguration>,
    @SerializedName("currencies")
    val currencies: List<CurrencyConfiguration>,
    @SerializedName("currencyMetadata")
    val currencyMetadata: CurrencyMetadata
)
