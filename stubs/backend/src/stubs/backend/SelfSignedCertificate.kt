/*
 * Stand-in tenant backend (stubs/backend): the TLS identity it makes at each start, an RSA key pair and a
 * self-signed X.509 certificate for 127.0.0.1 built with BouncyCastle's ASN.1 classes and signed through the JCA,
 * plus the trust store (PKCS12, holding only that certificate) that a run points javax.net.ssl.trustStore at.
 */
package stubs.backend

import java.io.File
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.DERNull
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.Extensions
import org.bouncycastle.asn1.x509.GeneralName
import org.bouncycastle.asn1.x509.GeneralNames
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.asn1.x509.Time
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator

class SelfSignedCertificate private constructor(val keyPair: KeyPair, val certificate: X509Certificate) {

    private class Made(host: String = "127.0.0.1", validDays: Long = 2) {
        val keyPair: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val certificate: X509Certificate

        init {
            val now = System.currentTimeMillis()
            val name = X500Name("CN=$host, O=RevColl stand-in backend")
            val signatureAlgorithm = AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE)
            // OkHttp checks an IP host against the certificate's iPAddress subject alternative names.
            val altNames = GeneralNames(GeneralName(GeneralName.iPAddress, host))
            val tbs = V3TBSCertificateGenerator().apply {
                setSerialNumber(ASN1Integer(BigInteger.valueOf(now)))
                setIssuer(name)
                setSubject(name)
                setStartDate(Time(Date(now - 60_000)))
                setEndDate(Time(Date(now + validDays * 86_400_000)))
                setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keyPair.public.encoded))
                setSignature(signatureAlgorithm)
                setExtensions(Extensions(Extension(Extension.subjectAlternativeName, false, altNames.encoded)))
            }.generateTBSCertificate()
            val signature = Signature.getInstance("SHA256withRSA").run {
                initSign(keyPair.private)
                update(tbs.encoded)
                sign()
            }
            val der = DERSequence(ASN1EncodableVector().apply {
                add(tbs)
                add(signatureAlgorithm)
                add(DERBitString(signature))
            }).encoded
            certificate = CertificateFactory.getInstance("X.509").generateCertificate(der.inputStream()) as X509Certificate
        }
    }

    /** The server side: a TLS context that presents this certificate. */
    fun serverContext(): SSLContext {
        val keyStore = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setKeyEntry("backend", keyPair.private, PASSWORD.toCharArray(), arrayOf(certificate))
        }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore, PASSWORD.toCharArray()) }.keyManagers
        return SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }
    }

    /** Writes a PKCS12 trust store that holds only this certificate, with the password [PASSWORD]. */
    fun writeTrustStore(file: File): File {
        val trustStore = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("revcoll-backend", certificate)
        }
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { trustStore.store(it, PASSWORD.toCharArray()) }
        return file
    }

    companion object {
        const val PASSWORD = "changeit"

        /**
         * One identity for every stand-in in this JVM, so one trust store setting trusts them all. It is kept in
         * the system properties, which the JVM's TLS defaults and every test sandbox's class loader share.
         */
        val shared: SelfSignedCertificate by lazy {
            @Suppress("UNCHECKED_CAST")
            val kept = System.getProperties().computeIfAbsent("stubs.backend.identity") {
                Made().let { arrayOf<Any>(it.keyPair, it.certificate) }
            } as Array<Any>
            SelfSignedCertificate(kept[0] as KeyPair, kept[1] as X509Certificate)
        }
    }
}
