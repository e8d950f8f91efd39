package com.dortedex.revcoll.infrastructure.fdms.operations

// Operations data classes
data class TaxpayerInfo(
    val taxpayerName: String,
    val taxpayerTin: String,
    val vatNumber: String?,
    val tradeName: String?,
    val deviceId: String,
    val isValid: Boolean
)
