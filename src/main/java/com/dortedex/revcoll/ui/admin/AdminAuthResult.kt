/*
 * Closed set of outcomes from AdminAuthManager's config check and login, so callers can handle
 * each case in an exhaustive when.
 */
package com.dortedex.revcoll.ui.admin

import com.dortedex.revcoll.data.api.dto.UserProfile

sealed interface AdminAuthResult {
    data class Success(val user: UserProfile) : AdminAuthResult
    data object NetworkRequired : AdminAuthResult
    data object NotAdministrator : AdminAuthResult
    data class Error(val message: String) : AdminAuthResult
    data class ConfigRequired(
        val missingTenantId: Boolean,
        val missingApiUrl: Boolean
    ) : AdminAuthResult
}
