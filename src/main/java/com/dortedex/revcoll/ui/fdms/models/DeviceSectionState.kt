/*
 * Holds registration, taxpayer, branch and certificate values for a device section. Branch fields,
 * the expiry warning and the last refresh default to null or false. Two getters derive display
 * flags from the branch fields, and notRegistered builds the empty state.
 */
package com.dortedex.revcoll.ui.fdms.models

import java.time.Instant

data class DeviceSectionState(
    val isRegistered: Boolean,
    val deviceId: String?,
    val deviceSerial: String?,
    val taxpayerName: String?,
    val tin: String?,
    val vatNumber: String?,
    val branchName: String? = null,
    val branchAddress: String? = null,
    val branchPhone: String? = null,
    val branchEmail: String? = null,
    val certificateValidUntil: Instant?,
    val certificateExpired: Boolean,
    val certificateExpiringWarning: Boolean = false,
    val lastConfigRefresh: Instant? = null
) {
    /**
     * Blank text counts as absent: a name of " " with an address of "1 Main St" still gives true.
     * Phone and email are not checked here.
     */
    val hasBranchInfo: Boolean
        get() = !branchName.isNullOrBlank() || !branchAddress.isNullOrBlank()

    val hasContactInfo: Boolean
        get() = !branchPhone.isNullOrBlank() || !branchEmail.isNullOrBlank()

    companion object {
        // Every nullable field is null and every flag is false, so hasBranchInfo and
        // hasContactInfo both return false on the result.
        fun notRegistered() = DeviceSectionState(
            isRegistered = false,
            deviceId = null,
            deviceSerial = null,
            taxpayerName = null,
            tin = null,
            vatNumber = null,
            certificateValidUntil = null,
            certificateExpired = false,
            certificateExpiringWarning = false,
            lastConfigRefresh = null
        )
    }
}
