package com.dortedex.revcoll.infrastructure.fdms

import java.security.KeyStore

/**
 * Interface for providing certificates to the SDK.
 */
interface CertificateProvider {
    /**
     * Load the keystore containing the certificate.
     */
    fun loadKeyStore(): KeyStore

    /**
     * Get the alias of the certificate in the keystore.
     */
    fun getAlias(): String

    /**
     * Get the password for the private key.
     */
    fun getKeyPassword(): CharArray
}
