/*
 * Carries a server certificate and its validity end as nullable strings; the validity end defaults
 * to null.
 */
package com.dortedex.revcoll.infrastructure.fdms.operations

data class ServerCertificateInfo(
    val certificate: String?,
    val certificateValidTill: String? = null
)
