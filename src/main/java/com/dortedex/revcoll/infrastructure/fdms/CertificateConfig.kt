/*
 * Describes where a device certificate can come from, as a closed set of variants: a PKCS#12 file
 * path with password, an Android KeyStore alias, a caller-supplied KeyStore with alias and
 * password, or a custom provider. Variants that hold a CharArray password override equals and
 * hashCode so that passwords compare by content rather than by array reference.
 */
package com.dortedex.revcoll.infrastructure.fdms

import java.security.KeyStore

/**
 * Configuration for device certificate used in FDMS authentication.
 */
sealed class CertificateConfig {
    /**
     * Certificate from a PKCS#12 file.
     */
    data class FromFile(
        val path: String,
        val password: CharArray
    ) : CertificateConfig() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FromFile) return false
            // Arrays under == compare by reference, so contentEquals is used; two separate
            // "abc".toCharArray() copies count as equal.
            return path == other.path && password.contentEquals(other.password)
        }

        override fun hashCode(): Int {
            // Uses contentHashCode so that configs which are equal under equals also hash alike.
            return 31 * path.hashCode() + password.contentHashCode()
        }
    }

    /**
     * Certificate from an Android KeyStore.
     */
    data class FromAndroidKeyStore(
        val alias: String
    ) : CertificateConfig()

    /**
     * Certificate from a provided KeyStore.
     */
    data class FromKeyStore(
        val keyStore: KeyStore,
        val alias: String,
        val password: CharArray
    ) : CertificateConfig() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FromKeyStore) return false
            // keyStore is compared with its own equals, while the password is compared by content.
            return keyStore == other.keyStore && 
                   alias == other.alias && 
                   password.contentEquals(other.password)
        }

        override fun hashCode(): Int {
            // Folds the three field hashes with multiplier 31, matching the fields checked in
            // equals.
            var result = keyStore.hashCode()
            result = 31 * result + alias.hashCode()
            result = 31 * result + password.contentHashCode()
            return result
        }
    }

    /**
     * Certificate from a custom provider.
     */
    data class FromProvider(
        val provider: CertificateProvider
    ) : CertificateConfig()
}
