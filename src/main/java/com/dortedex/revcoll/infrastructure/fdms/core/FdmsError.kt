/*
 * Defines an immutable error value for FDMS operations, carrying a code, message, category,
 * optional metadata and optional cause, and a companion of factories that each fix the code string
 * and category for one failure and copy their arguments into the message and metadata. Callers
 * build errors through these factories, and isRetryable reads only the category and code, so the
 * code and category each factory picks decide whether the error is retried. Because this is a data
 * class, equality and hashCode cover all five properties, including cause and the metadata map.
 */
package com.dortedex.revcoll.infrastructure.fdms.core

/**
 * FdmsError - Represents a problem in FDMS operations.
 */
data class FdmsError(
  /** Error code. */
  val code: String,

  /** Error message. */
  val message: String,

  /** Error category. */
  val category: ErrorCategory,

  /** Additional metadata. */
  val metadata: Map<String, Any> = emptyMap(),

  /** Optional cause. */
  val cause: Throwable? = null
) {

  /**
   * Error category for classification.
   */
  enum class ErrorCategory {
    /** Validation errors. */
    VALIDATION,
    /** Network/communication errors. */
    NETWORK,
    /** API errors from ZIMRA. */
    API,
    /** Certificate/security errors. */
    CERTIFICATE,
    /** Device-related errors. */
    DEVICE,
    /** Fiscal day errors. */
    FISCAL_DAY,
    /** Receipt errors. */
    RECEIPT,
    /** Configuration errors. */
    CONFIGURATION,
    /** Unexpected/unknown errors. */
    UNEXPECTED
  }

  /**
   * Check if this error is retryable.
   */
  fun isRetryable(): Boolean {
    // NETWORK-category errors are always retryable, whatever their code. Other categories are
    // retryable only through an exact, case-sensitive code match. A 422 is not retryable, so
    // neither apiError(422) nor apiError(422, zimraCode = "X") is.
    return category == ErrorCategory.NETWORK ||
      code in RETRYABLE_CODES ||
      code in TRANSIENT_ZIMRA_CODES
  }

  companion object {
    /**
     * The factories here give NETWORK_TIMEOUT and CONNECTION_FAILED the NETWORK category, which
     * already passes isRetryable. The entries that change the result are SERVICE_UNAVAILABLE and
     * RATE_LIMITED, whose factories use the API category.
     */
    private val RETRYABLE_CODES = setOf(
      "NETWORK_TIMEOUT",
      "CONNECTION_FAILED",
      "SERVICE_UNAVAILABLE",
      "RATE_LIMITED"
    )

    /** Transient ZIMRA errors worth retrying. */
    private val TRANSIENT_ZIMRA_CODES = setOf(
      "RCPT01",
      "FISC03",
      "FISC04"
    )

    // ==================== Validation Errors ====================

    fun validation(message: String, field: String? = null): FdmsError {
      // Metadata gets a "field" entry only when field is non-null, so validation("bad") has empty
      // metadata, unlike requiredField and invalidFormat, which always record the field.
      return FdmsError(
        code = "VALIDATION_ERROR",
        message = message,
        category = ErrorCategory.VALIDATION,
        metadata = field?.let { mapOf("field" to it) } ?: emptyMap()
      )
    }

    fun requiredField(field: String): FdmsError {
      return FdmsError(
        code = "REQUIRED_FIELD",
        message = "Required field '$field' is missing",
        category = ErrorCategory.VALIDATION,
        metadata = mapOf("field" to field)
      )
    }

    fun invalidFormat(field: String, expected: String): FdmsError {
      // Field and expected go into both the message and the metadata, so handlers can read them
      // without parsing the text.
      return FdmsError(
        code = "INVALID_FORMAT",
        message = "Field '$field' has invalid format. Expected: $expected",
        category = ErrorCategory.VALIDATION,
        metadata = mapOf("field" to field, "expected" to expected)
      )
    }

    // ==================== Network Errors ====================

    fun networkTimeout(operation: String): FdmsError {
      // The NETWORK category makes this error retryable through the category check, before its
      // code is tested.
      return FdmsError(
        code = "NETWORK_TIMEOUT",
        message = "Network timeout during $operation",
        category = ErrorCategory.NETWORK,
        metadata = mapOf("operation" to operation)
      )
    }

    fun connectionFailed(host: String, cause: Throwable? = null): FdmsError {
      // The cause is stored as given, so the underlying exception stays reachable, and host
      // appears in both the message and the metadata.
      return FdmsError(
        code = "CONNECTION_FAILED",
        message = "Failed to connect to $host",
        category = ErrorCategory.NETWORK,
        metadata = mapOf("host" to host),
        cause = cause
      )
    }

    fun networkUnavailable(): FdmsError {
      // NETWORK_UNAVAILABLE is not in RETRYABLE_CODES, so isRetryable returns true only because of
      // the NETWORK category. Changing the category would make this error non-retryable.
      return FdmsError(
        code = "NETWORK_UNAVAILABLE",
        message = "Network is unavailable",
        category = ErrorCategory.NETWORK
      )
    }

    // ==================== API Errors ====================

    fun apiError(statusCode: Int, message: String, problemDetails: Map<String, Any>? = null, zimraCode: String? = null): FdmsError {
      // A non-blank zimraCode is used as the code as-is; otherwise the code is "API_ERROR_" plus
      // the status. apiError(400, "x", zimraCode = "FISC03") gets code FISC03 and is retryable.
      // apiError(503, "x") gets API_ERROR_503, which matches neither set, so it is not retryable,
      // unlike serviceUnavailable(). A blank zimraCode such as "  " falls back to the status form.
      return FdmsError(
        code = zimraCode?.takeIf { it.isNotBlank() } ?: "API_ERROR_$statusCode",
        message = message,
        category = ErrorCategory.API,
        metadata = buildMap<String, Any> {
          // The statusCode entry goes in first, so a "statusCode" key inside problemDetails
          // overwrites it through putAll. A null problemDetails leaves only the status.
          put("statusCode", statusCode)
          problemDetails?.let { putAll(it) }
        }
      )
    }

    fun unauthorized(message: String = "Unauthorized access"): FdmsError {
      // Metadata records a fixed 401, and neither the API category nor the UNAUTHORIZED code
      // matches a retry rule, so this error is not retryable.
      return FdmsError(
        code = "UNAUTHORIZED",
        message = message,
        category = ErrorCategory.API,
        metadata = mapOf("statusCode" to 401)
      )
    }

    fun forbidden(message: String = "Access forbidden"): FdmsError {
      // Built the same way as unauthorized but with 403, and it is likewise not retryable.
      return FdmsError(
        code = "FORBIDDEN",
        message = message,
        category = ErrorCategory.API,
        metadata = mapOf("statusCode" to 403)
      )
    }

    fun notFound(resource: String): FdmsError {
      // The resource name appears in both the message and the metadata, so notFound("Device")
      // gives "Device not found" with metadata holding "Device" and 404.
      return FdmsError(
        code = "NOT_FOUND",
        message = "$resource not found",
        category = ErrorCategory.API,
        metadata = mapOf("resource" to resource, "statusCode" to 404)
      )
    }

    fun serviceUnavailable(): FdmsError {
      // Although the category is API, the code is in RETRYABLE_CODES, so isRetryable returns true.
      return FdmsError(
        code = "SERVICE_UNAVAILABLE",
        message = "ZIMRA FDMS service is temporarily unavailable",
        category = ErrorCategory.API,
        metadata = mapOf("statusCode" to 503)
      )
    }

    fun rateLimited(retryAfter: Long? = null): FdmsError {
      // This error is retryable by its code. Unlike the other API factories, its metadata has no
      // statusCode entry. It is empty when retryAfter is null, and otherwise holds the Long under
      // "retryAfterSeconds".
      return FdmsError(
        code = "RATE_LIMITED",
        message = "Too many requests. Please retry later.",
        category = ErrorCategory.API,
        metadata = retryAfter?.let { mapOf("retryAfterSeconds" to it) } ?: emptyMap()
      )
    }

    // ==================== Certificate Errors ====================

    fun certificateNotFound(alias: String): FdmsError {
      // Neither the CERTIFICATE category nor any of this section's codes appears in the retry
      // sets, so none of these errors is retryable.
      return FdmsError(
        code = "CERTIFICATE_NOT_FOUND",
        message = "Certificate with alias '$alias' not found",
        category = ErrorCategory.CERTIFICATE,
        metadata = mapOf("alias" to alias)
      )
    }

    fun certificateExpired(expiryDate: String): FdmsError {
      // The expiry date is taken as a preformatted string and stored unparsed in both the message
      // and the metadata.
      return FdmsError(
        code = "CERTIFICATE_EXPIRED",
        message = "Certificate expired on $expiryDate",
        category = ErrorCategory.CERTIFICATE,
        metadata = mapOf("expiryDate" to expiryDate)
      )
    }

    fun certificateInvalid(reason: String): FdmsError {
      return FdmsError(
        code = "CERTIFICATE_INVALID",
        message = "Certificate is invalid: $reason",
        category = ErrorCategory.CERTIFICATE,
        metadata = mapOf("reason" to reason)
      )
    }

    fun tlsHandshakeFailed(cause: Throwable? = null): FdmsError {
      // This factory adds no metadata, so the optional cause is the only detail beyond the fixed
      // message.
      return FdmsError(
        code = "TLS_HANDSHAKE_FAILED",
        message = "TLS handshake failed. Check certificate configuration.",
        category = ErrorCategory.CERTIFICATE,
        cause = cause
      )
    }

    // ==================== Device Errors ====================

    fun deviceNotRegistered(): FdmsError {
      return FdmsError(
        code = "DEVICE_NOT_REGISTERED",
        message = "Device is not registered with ZIMRA",
        category = ErrorCategory.DEVICE
      )
    }

    fun deviceAlreadyRegistered(deviceId: String): FdmsError {
      return FdmsError(
        code = "DEVICE_ALREADY_REGISTERED",
        message = "Device is already registered",
        category = ErrorCategory.DEVICE,
        metadata = mapOf("deviceId" to deviceId)
      )
    }

    fun invalidDeviceStatus(currentStatus: String, requiredStatus: String): FdmsError {
      // Both statuses go into the message and the metadata; for example, ("CLOSED", "OPEN") gives
      // "Device status is 'CLOSED', required: 'OPEN'".
      return FdmsError(
        code = "INVALID_DEVICE_STATUS",
        message = "Device status is '$currentStatus', required: '$requiredStatus'",
        category = ErrorCategory.DEVICE,
        metadata = mapOf(
          "currentStatus" to currentStatus,
          "requiredStatus" to requiredStatus
        )
      )
    }

    // ==================== Fiscal Day Errors ====================

    fun fiscalDayNotOpen(): FdmsError {
      // None of the fiscal day codes is in a retry set. The FISC03 and FISC04 codes reach
      // isRetryable in these factories only as a zimraCode passed to apiError.
      return FdmsError(
        code = "FISCAL_DAY_NOT_OPEN",
        message = "No fiscal day is currently open",
        category = ErrorCategory.FISCAL_DAY
      )
    }

    fun fiscalDayAlreadyOpen(fiscalDayNo: Int): FdmsError {
      return FdmsError(
        code = "FISCAL_DAY_ALREADY_OPEN",
        message = "Fiscal day $fiscalDayNo is already open",
        category = ErrorCategory.FISCAL_DAY,
        metadata = mapOf("fiscalDayNo" to fiscalDayNo)
      )
    }

    fun fiscalDayCloseFailed(reason: String): FdmsError {
      return FdmsError(
        code = "FISCAL_DAY_CLOSE_FAILED",
        message = "Failed to close fiscal day: $reason",
        category = ErrorCategory.FISCAL_DAY,
        metadata = mapOf("reason" to reason)
      )
    }

    fun fiscalDayExpired(fiscalDayNo: Int, elapsedHours: Double, maxHours: Int): FdmsError {
      // String.format without a locale uses the default locale, so the decimal separator may be a
      // comma. elapsedHours 25.37 with maxHours 24 gives "(25.4h / 24h)", while the metadata keeps
      // the unrounded 25.37.
      return FdmsError(
        code = "FISCAL_DAY_EXPIRED",
        message = "Fiscal day $fiscalDayNo exceeded max duration (${String.format("%.1f", elapsedHours)}h / ${maxHours}h). Please close the fiscal day.",
        category = ErrorCategory.FISCAL_DAY,
        metadata = mapOf("fiscalDayNo" to fiscalDayNo, "elapsedHours" to elapsedHours, "maxHours" to maxHours)
      )
    }

    fun invalidReceiptDate(receiptDate: String, fiscalDayDate: String): FdmsError {
      // Both dates are taken as strings and recorded without parsing.
      return FdmsError(
        code = "INVALID_RECEIPT_DATE",
        message = "Receipt date ($receiptDate) does not match fiscal day date ($fiscalDayDate)",
        category = ErrorCategory.FISCAL_DAY,
        metadata = mapOf("receiptDate" to receiptDate, "fiscalDayDate" to fiscalDayDate)
      )
    }

    fun pendingReceiptsExist(count: Int): FdmsError {
      // The count appears in the message and also as "pendingCount" in the metadata.
      return FdmsError(
        code = "PENDING_RECEIPTS_EXIST",
        message = "$count receipts are pending submission. Process the queue before closing the fiscal day.",
        category = ErrorCategory.FISCAL_DAY,
        metadata = mapOf("pendingCount" to count)
      )
    }

    fun fiscalDayStateMismatch(localState: String, serverState: String): FdmsError {
      return FdmsError(
        code = "FISCAL_DAY_STATE_MISMATCH",
        message = "Local fiscal day state ($localState) does not match server ($serverState)",
        category = ErrorCategory.FISCAL_DAY,
        metadata = mapOf("localState" to localState, "serverState" to serverState)
      )
    }

    // ==================== Receipt Errors ====================

    fun receiptSubmissionFailed(receiptId: String, reason: String): FdmsError {
      return FdmsError(
        code = "RECEIPT_SUBMISSION_FAILED",
        message = "Failed to submit receipt $receiptId: $reason",
        category = ErrorCategory.RECEIPT,
        metadata = mapOf("receiptId" to receiptId, "reason" to reason)
      )
    }

    fun receiptValidationFailed(errors: List<String>): FdmsError {
      // The errors are joined with "; ", so ["a", "b"] gives "Receipt validation failed: a; b". An
      // empty list leaves nothing after the colon, while the metadata keeps the list itself under
      // "validationErrors".
      return FdmsError(
        code = "RECEIPT_VALIDATION_FAILED",
        message = "Receipt validation failed: ${errors.joinToString("; ")}",
        category = ErrorCategory.RECEIPT,
        metadata = mapOf("validationErrors" to errors)
      )
    }

    fun receiptSignatureFailed(cause: Throwable? = null): FdmsError {
      // This factory adds no metadata, so detail is available only through the optional cause.
      return FdmsError(
        code = "RECEIPT_SIGNATURE_FAILED",
        message = "Failed to verify receipt signature",
        category = ErrorCategory.RECEIPT,
        cause = cause
      )
    }

    // ==================== Configuration Errors ====================

    fun configurationMissing(key: String): FdmsError {
      return FdmsError(
        code = "CONFIGURATION_MISSING",
        message = "Required configuration '$key' is missing",
        category = ErrorCategory.CONFIGURATION,
        metadata = mapOf("key" to key)
      )
    }

    fun configurationInvalid(key: String, reason: String): FdmsError {
      // The key and reason go into both the message and the metadata, and the CONFIGURATION
      // category is never retryable here.
      return FdmsError(
        code = "CONFIGURATION_INVALID",
        message = "Configuration '$key' is invalid: $reason",
        category = ErrorCategory.CONFIGURATION,
        metadata = mapOf("key" to key, "reason" to reason)
      )
    }

    // ==================== Unexpected Errors ====================

    fun unexpected(message: String, cause: Throwable? = null): FdmsError {
      // This error has the UNEXPECTED category and no metadata, and it is not retryable.
      return FdmsError(
        code = "UNEXPECTED_ERROR",
        message = message,
        category = ErrorCategory.UNEXPECTED,
        cause = cause
      )
    }

    fun circuitBreakerOpen(service: String): FdmsError {
      // The category is NETWORK even though the factory sits among the unexpected errors, so
      // isRetryable returns true for it through the category check.
      return FdmsError(
        code = "CIRCUIT_BREAKER_OPEN",
        message = "Service '$service' is temporarily unavailable (circuit breaker open)",
        category = ErrorCategory.NETWORK,
        metadata = mapOf("service" to service)
      )
    }
  }
}
