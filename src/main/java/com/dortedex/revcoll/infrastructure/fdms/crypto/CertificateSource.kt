package com.dortedex.revcoll.infrastructure.fdms.crypto

/**
 * Where a device certificate came from.
 */
enum class CertificateSource {
    /** Imported from a PFX (PKCS#12) file. */
    IMPORT_PFX
}
