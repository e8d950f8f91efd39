/*
 * Builds the relative request paths for the fiscal device service, either as fixed constants or as
 * functions that put a device id or receipt signature into the path. Each Int and String overload
 * returns the same string for the same id. Public calls sit under /Public/v1, per-device calls
 * under /Device/v1/{id}, and the FiscalDay, Receipts and Config groups under /api/v1. The
 * deprecated constants keep older paths that lack a concrete device id.
 */
package com.dortedex.revcoll.infrastructure.fdms.http

object ApiEndpoints {
    @Deprecated(
        message = "Use verifyTaxpayer(deviceId) to include deviceID in the path per ZIMRA v7.2 spec",
        replaceWith = ReplaceWith("verifyTaxpayer(deviceId)")
    )
    const val VERIFY_TAXPAYER = "/Public/v1/VerifyTaxpayer"
    /**
     * For example, verifyTaxpayer(42) gives "/Public/v1/42/VerifyTaxpayerInformation". The last
     * segment differs from the deprecated constant, so the two are not interchangeable paths.
     */
    fun verifyTaxpayer(deviceId: Int) = "/Public/v1/$deviceId/VerifyTaxpayerInformation"
    fun verifyTaxpayer(deviceId: String) = "/Public/v1/$deviceId/VerifyTaxpayerInformation"

    @Deprecated(
        message = "Use registerDevice(deviceId) to include deviceID in the path per ZIMRA v7.2 spec",
        replaceWith = ReplaceWith("registerDevice(deviceId)")
    )
    const val DEVICE_REGISTER = "/Public/v1/RegisterDevice"
    fun registerDevice(deviceId: Int) = "/Public/v1/$deviceId/RegisterDevice"
    fun registerDevice(deviceId: String) = "/Public/v1/$deviceId/RegisterDevice"
    /**
     * This path takes no device id, unlike the other public calls.
     */
    const val SERVER_CERTIFICATE = "/Public/v1/GetServerCertificate"

    object Device {
        /**
         * Every Device path is built from this prefix, so changing it moves all of them; for
         * example, ping(7) gives "/Device/v1/7/Ping".
         */
        private const val BASE = "/Device/v1"

        fun ping(deviceId: String) = "$BASE/$deviceId/Ping"
        fun ping(deviceId: Int) = "$BASE/$deviceId/Ping"

        fun status(deviceId: String) = "$BASE/$deviceId/GetStatus"
        fun status(deviceId: Int) = "$BASE/$deviceId/GetStatus"

        fun config(deviceId: String) = "$BASE/$deviceId/GetConfig"
        fun config(deviceId: Int) = "$BASE/$deviceId/GetConfig"

        fun openDay(deviceId: String) = "$BASE/$deviceId/OpenDay"
        fun openDay(deviceId: Int) = "$BASE/$deviceId/OpenDay"

        fun closeDay(deviceId: String) = "$BASE/$deviceId/CloseDay"
        fun closeDay(deviceId: Int) = "$BASE/$deviceId/CloseDay"

        fun submitReceipt(deviceId: String) = "$BASE/$deviceId/SubmitReceipt"
        fun submitReceipt(deviceId: Int) = "$BASE/$deviceId/SubmitReceipt"

        fun submitFile(deviceId: String) = "$BASE/$deviceId/SubmitFile"
        fun submitFile(deviceId: Int) = "$BASE/$deviceId/SubmitFile"

        fun issueCertificate(deviceId: Int) = "$BASE/$deviceId/IssueCertificate"
        fun issueCertificate(deviceId: String) = "$BASE/$deviceId/IssueCertificate"

        /**
         * These constants hold a literal "{deviceID}" placeholder that the caller must replace,
         * whereas the functions above return finished paths.
         */
        @Deprecated(message = "Use ping(deviceId) instead", replaceWith = ReplaceWith("ping(deviceId)"))
        const val PING = "$BASE/{deviceID}/Ping"
        @Deprecated(message = "Use status(deviceId) instead", replaceWith = ReplaceWith("status(deviceId)"))
        const val STATUS = "$BASE/{deviceID}/GetStatus"
        @Deprecated(message = "Use config(deviceId) instead", replaceWith = ReplaceWith("config(deviceId)"))
        const val CONFIG = "$BASE/{deviceID}/GetConfig"
        /**
         * Unlike its siblings, this path has no device segment.
         */
        const val CERTIFICATE_INFO = "$BASE/certificateInfo"
    }

    object FiscalDay {
        private const val BASE = "/api/v1/FiscalDay"

        const val STATUS = "$BASE/status"
        const val OPEN = "$BASE/open"
        const val CLOSE = "$BASE/close"
        const val HISTORY = "$BASE/history"
    }

    object Receipts {
        private const val BASE = "/api/v1/Receipts"

        const val SUBMIT_INVOICE = "$BASE/submitInvoice"
        const val SUBMIT_CREDIT_NOTE = "$BASE/submitCreditNote"
        const val SUBMIT_DEBIT_NOTE = "$BASE/submitDebitNote"
        const val VERIFY = "$BASE/verify"

        /**
         * The signature is inserted verbatim, so every character in it becomes part of the path;
         * for example, "abc" gives "/api/v1/Receipts/status/abc".
         */
        fun status(deviceSignature: String) = "$BASE/status/$deviceSignature"
    }

    object Config {
        private const val BASE = "/api/v1/Config"

        const val TAX_CODES = "$BASE/taxCodes"
        const val UNITS = "$BASE/units"
        const val CURRENCIES = "$BASE/currencies"
    }

    /**
     * This path sits outside the grouped objects, directly under /api/v1.
     */
    const val HEALTH = "/api/v1/health"
}
