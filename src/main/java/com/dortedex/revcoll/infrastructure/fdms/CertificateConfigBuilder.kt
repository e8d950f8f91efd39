package com.dortedex.revcoll.infrastructure.fdms

import java.io.File
import java.security.KeyStore

/**
 * Builder for certificate configuration.
 */
@FdmsDsl
class CertificateConfigBuilder {
    /**
     * Each from* call replaces the previous choice, so only the last one is kept. It stays null if
     * none is called.
     */
    private var config: CertificateConfig? = null

    /**
     * Load certificate from a PKCS#12 file.
     */
    fun fromFile(path: String, password: String) {
        // toCharArray gives a new array. Later changes to it do not touch the caller's String.
        config = CertificateConfig.FromFile(path, password.toCharArray())
    }

    /**
     * Load certificate from a File.
     */
    fun fromFile(file: File, password: String) {
        // Stored as an absolute path, so a relative File resolves against the working directory at
        // the time of this call.
        config = CertificateConfig.FromFile(file.absolutePath, password.toCharArray())
    }

    /**
     * Load certificate from a KeyStore.
     */
    fun fromKeyStore(keyStore: KeyStore, alias: String, password: String) {
        config = CertificateConfig.FromKeyStore(keyStore, alias, password.toCharArray())
    }

    /**
     * Load certificate from Android KeyStore.
     */
    fun fromAndroidKeyStore(alias: String) {
        config = CertificateConfig.FromAndroidKeyStore(alias)
    }

    /**
     * Use a custom certificate provider.
     */
    fun fromProvider(provider: CertificateProvider) {
        config = CertificateConfig.FromProvider(provider)
    }

    /**
     * Build and return the configuration.
     */
    fun build(): CertificateConfig? = config
}
