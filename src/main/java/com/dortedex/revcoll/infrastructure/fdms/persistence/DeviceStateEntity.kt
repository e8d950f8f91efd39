/*
 * Holds the persisted state of one device, identified by deviceId: receipt counters and hash,
 * fiscal-day status and timings, taxpayer and branch details, sync and status timestamps. Every
 * other property has a default, so a record can be built from deviceId alone. Two helper methods
 * derive branch display information from the branch fields.
 */
package com.dortedex.revcoll.infrastructure.fdms.persistence

/**
 * As a data class, equals, hashCode and copy() cover every constructor property, so a changed
 * state is made with copy() rather than by mutation.
 */
data class DeviceStateEntity(
    val deviceId: String,
    
    val lastReceiptHash: String = "",
    val lastReceiptCounter: Long = 0,
    val lastReceiptGlobalNo: Long = 0,
    val currentFiscalDayNo: Int = 0,
    val fiscalDayOpen: Boolean = false,
    val fiscalDayOpenedAt: Long = 0,
    val fiscalDayDate: String = "",
    val qrCodeBaseUrl: String = "",
    val operatingMode: String = "Online",
    val rowVersion: Int = 1,
    val taxpayerName: String = "",
    val taxpayerTin: String = "",
    val vatNumber: String? = null,
    val lastSyncTimestamp: Long = 0,
    val registeredAt: Long = 0,
    
    val deviceSerialNo: String = "",
    val branchName: String = "",
    val branchProvince: String = "",
    val branchCity: String = "",
    val branchStreet: String = "",
    val branchHouseNo: String = "",
    val branchPhone: String = "",
    val branchEmail: String = "",
    val certificateValidTill: String = "",
    val taxpayerDayMaxHrs: Int = 24,
    val dayEndNotificationHrs: Int = 20,
    val fiscalDayStatus: String = "FiscalDayClosed",
    val fiscalDayClosingErrorCode: String? = null,
    val reconciliationMode: String = "Auto",
    val lastFiscalDayNoFromServer: Int = 0,
    val lastReceiptGlobalNoFromServer: Long = 0,
    val fiscalDayClosedAt: String = "",
    val lastStatusTimestamp: Long = 0,
    val configSyncedSuccessfully: Boolean = false,
    
    val lastReceiptDate: Long = 0
) {
    /**
     * Formatted branch address ("houseNo street, city, province"), or null if no part is set.
     */
    fun getFormattedBranchAddress(): String? {
        val parts = mutableListOf<String>()
        // A house number is used only when a street is set; on its own it is dropped. For example,
        // houseNo "12", street "Main", city blank and province "North" give "12 Main, North".
        if (branchStreet.isNotBlank()) parts.add(if (branchHouseNo.isNotBlank()) "$branchHouseNo $branchStreet" else branchStreet)
        if (branchCity.isNotBlank()) parts.add(branchCity)
        if (branchProvince.isNotBlank()) parts.add(branchProvince)
        // Fields holding only whitespace count as unset, so an address with no set part returns
        // null rather than an empty string.
        return if (parts.isNotEmpty()) parts.joinToString(", ") else null
    }

    /**
     * Checks whether any branch name, city or street is set.
     */
    fun hasBranchInfo(): Boolean = branchName.isNotBlank() || branchCity.isNotBlank() || branchStreet.isNotBlank()
}
