/*
 * Carries the device and taxpayer settings that getConfig returns; the first six fields are
 * required and the rest default to null.
 */
package com.dortedex.revcoll.infrastructure.fdms.operations

import com.dortedex.revcoll.infrastructure.fdms.models.DeviceOperatingMode

data class DeviceConfiguration(
    val taxpayerName: String,
    val taxpayerTin: String,
    val vatNumber: String?,
    val deviceId: String,
    val operatingMode: DeviceOperatingMode,
    val taxCodeList: List<TaxCodeConfig>,
    val certificateValidTill: String? = null,
    val qrCodeUrl: String? = null,
    val deviceSerialNo: String? = null,
    val branchName: String? = null,
    val branchAddress: BranchAddress? = null,
    val branchContacts: BranchContacts? = null,
    val taxpayerDayMaxHrs: Int? = null,
    val dayEndNotificationHrs: Int? = null
)
