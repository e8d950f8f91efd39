/*
 * Value holder for one device's taxpayer details; the expiring flag is stored as passed, never
 * computed from certificateValidTill.
 */
package com.dortedex.revcoll.ui.home

data class FdmsDeviceInfo(
    val deviceId: String,
    val taxpayerName: String,
    val taxpayerTin: String,
    val branchName: String? = null,
    val certificateValidTill: String? = null,
    val isCertificateExpiring: Boolean = false
)
