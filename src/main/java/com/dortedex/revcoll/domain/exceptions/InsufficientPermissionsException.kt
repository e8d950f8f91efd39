package com.dortedex.revcoll.domain.exceptions

/**
 * Insufficient permissions for an operation
 */
class InsufficientPermissionsException(
    operation: String,
    requiredPermission: String,
    cause: Throwable? = null
) : AccessException(
    "Insufficient permissions for operation '$operation'. Required: $requiredPermission",
    cause
)
