package com.dortedex.revcoll.infrastructure.fdms.receipts

/**
 * The `RCPT0xx` ZIMRA validation codes this app knows, with plain-English explanations
 * and a severity for each.
 */
object ZimraValidationCodes {

    const val LOCAL_SOURCE = "axis-local"

    /**
     * UNKNOWN covers null, blank and unlisted codes.
     */
    enum class Severity { RED, YELLOW, GRAY, UNKNOWN }

    data class CodeInfo(val message: String, val severity: Severity)

    /**
     * Keys must stay uppercase: lookups uppercase the input first, so a lowercase key would never
     * match.
     */
    private val CODES: Map<String, CodeInfo> = mapOf(
        "RCPT011" to CodeInfo(
            "Missing receipt in the chain — counter sequence gap.",
            Severity.GRAY,
        ),
        "RCPT012" to CodeInfo(
            "Missing receipt in the chain — counter sequence gap.",
            Severity.GRAY,
        ),
        "RCPT013" to CodeInfo(
            "Conflicting receipt — same global number submitted with a different hash.",
            Severity.RED,
        ),
        "RCPT014" to CodeInfo(
            "Receipt date is earlier than the fiscal-day open time.",
            Severity.YELLOW,
        ),
        "RCPT020" to CodeInfo(
            "Device signature or receipt hash chain is invalid.",
            Severity.RED,
        ),
        "RCPT030" to CodeInfo(
            "Receipt date is earlier than a previously submitted receipt (device-wide date ordering).",
            Severity.RED,
        ),
        "RCPT031" to CodeInfo(
            "Receipt date is after the fiscal-day end (future-dated).",
            Severity.YELLOW,
        ),
        "RCPT041" to CodeInfo(
            "Receipt date is in the future relative to the server (future-dated).",
            Severity.YELLOW,
        ),
        // HS-code checks for VAT payers.
        "RCPT047" to CodeInfo(
            "HS code is missing (mandatory for VAT payers).",
            Severity.RED,
        ),
        "RCPT048" to CodeInfo(
            "HS code has the wrong length (mandatory for VAT payers).",
            Severity.RED,
        ),
    )

    /**
     * Plain-English explanation for a known code, or a generic "unrecognised" message for an
     * unknown one; `null` only for a null or blank code.
     */
    fun describe(code: String?): String? {
        // Null or blank returns null rather than the unrecognised message, so callers can tell an
        // absent code from an unknown one.
        if (code.isNullOrBlank()) return null
        // Lookup ignores case, e.g. "rcpt020" finds RCPT020; the fallback echoes the code as
        // given.
        return CODES[code.uppercase()]?.message
            ?: "Unrecognised ZIMRA validation code ($code) — see FDMS-VERIFIED-BEHAVIOR.md or the ZIMRA portal."
    }

    /**
     * Normalises the code the same way as describe, so both agree on which codes are known.
     */
    fun severity(code: String?): Severity =
        if (code.isNullOrBlank()) Severity.UNKNOWN
        else CODES[code.uppercase()]?.severity ?: Severity.UNKNOWN

    /** Every code with a known explanation. */
    val knownCodes: Set<String>
        get() = CODES.keys
}
