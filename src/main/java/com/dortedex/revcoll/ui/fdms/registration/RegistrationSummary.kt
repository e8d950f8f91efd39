package com.dortedex.revcoll.ui.fdms.registration

/**
 * Summary of the registered device and its taxpayer details.
 */
data class RegistrationSummary(
    val deviceId: String,
    val certificateValidDays: Long,
    val taxpayerName: String,
    val taxpayerTin: String,
    val vatNumber: String? = null,
    val operatingMode: String? = null,
    val branchName: String? = null,
    val taxCount: Int = 0,
)
