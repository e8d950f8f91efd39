/*
 * Carries who authenticated, their type and time, and a cancellation reason, all nullable.
 */
package com.dortedex.revcoll.ui.history.activities

import java.time.LocalDateTime

class AuthenticatedUserDisplayable(
    val authenticatedUserId: Long?,
    val authenticatedUsername: String?,
    val authenticatedUserType: String?,
    val authenticatedAt: LocalDateTime?,
    val cancellationReason: String?,
)
