package com.dortedex.revcoll.domain.models

import android.net.Uri

/**
 * Fiscal Verification Data for receipt verification
 * 
 * Contains all data needed to print a ZIMRA-compliant fiscal receipt
 */
data class FiscalVerificationData(
    val qrCodeData: String,
    val verificationServer: String,
    val verificationCode: String,
    val deviceId: String,
    val fiscalDay: String,
    val receiptGlobalNumber: String
) {
    companion object {
        /**
         * Create FiscalVerificationData from FDMS response
         */
        fun fromFdmsData(
            qrCode: String,
            deviceSerial: String,
            fiscalDayNo: Int,
            receiptGlobalNo: Long
        ): FiscalVerificationData {
            // Extract verification code from QR code data
            val verificationCode = extractVerificationCode(qrCode)
            
            // receiptGlobalNumber is zero-padded to at least 8 digits, e.g. 42 becomes "00000042";
            // longer numbers stay as they are.
            return FiscalVerificationData(
                qrCodeData = qrCode,
                verificationServer = "fdms.zimra.co.zw",
                verificationCode = verificationCode,
                deviceId = deviceSerial,
                fiscalDay = fiscalDayNo.toString(),
                receiptGlobalNumber = receiptGlobalNo.toString().padStart(8, '0')
            )
        }
        
        /**
         * Extract verification code from QR code URL
         */
        private fun extractVerificationCode(qrCode: String): String {
            // Any parse failure yields an empty code instead of throwing, which later makes
            // isComplete() return false.
            return try {
                // Order matters: "vc" wins over "verificationCode", which wins over the last path
                // segment.
                val uri = Uri.parse(qrCode)
                // Try to get verification code from query parameter 'vc' or path
                uri.getQueryParameter("vc") 
                    ?: uri.getQueryParameter("verificationCode")
                    ?: uri.lastPathSegment 
                    ?: ""
            } catch (e: Exception) {
                ""
            }
        }
    }
    
    /**
     * Check if this data is valid for printing
     */
    fun isComplete(): Boolean {
        // Device id, fiscal day and receipt number are not checked here.
        return qrCodeData.isNotBlank() && 
               verificationServer.isNotBlank() && 
               verificationCode.isNotBlank()
    }
}
