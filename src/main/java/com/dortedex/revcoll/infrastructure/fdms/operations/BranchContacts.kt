/*
 * Optional branch phone and email; isNotEmpty is true if either is non-blank.
 */
package com.dortedex.revcoll.infrastructure.fdms.operations

data class BranchContacts(
    val phone: String?,
    val email: String?
) {
    fun isNotEmpty(): Boolean = !(phone.isNullOrBlank() && email.isNullOrBlank())
}
