/*
 * Declares key pair and CSR generation, PEM parsing of certificates and private keys, and readers
 * of validity and distinguished names. Generating and parsing wrap their outcome in Result; the
 * readers return plain values.
 */
package com.dortedex.revcoll.infrastructure.fdms.crypto

import com.dortedex.revcoll.infrastructure.fdms.core.Result
import java.security.KeyPair
import java.security.PrivateKey
import java.security.cert.X509Certificate

/**
 * Key pairs, CSRs and certificate parsing for device registration.
 */
interface CertificateService {

    fun generateKeyPair(algorithm: KeyAlgorithm): Result<KeyPair>

    fun generateCsr(keyPair: KeyPair, subjectDn: String): Result<String>

    fun parsePemCertificate(pem: String): Result<X509Certificate>

    fun parsePemPrivateKey(pem: String, algorithm: KeyAlgorithm): Result<PrivateKey>

    fun checkCertificateValidity(certificate: X509Certificate): CertificateValidityInfo

    fun getSubjectDn(certificate: X509Certificate): String

    fun getIssuerDn(certificate: X509Certificate): String
}
