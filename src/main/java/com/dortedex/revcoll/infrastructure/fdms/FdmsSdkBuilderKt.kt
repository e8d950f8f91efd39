@file:JvmName("FdmsSdkBuilderKt")

package com.dortedex.revcoll.infrastructure.fdms

import com.dortedex.revcoll.infrastructure.fdms.core.Result
import java.io.FileInputStream
import java.security.KeyStore

/**
 * Create an FDMS SDK instance using the DSL builder.
 * 
 * Example:
 * ```
 * val result = FdmsSdk {
 *     environment(Environment.PRODUCTION)
 *     device {
 *         deviceId = "12345"
 *         serialNumber = "SN123456"
 *     }
 *     certificate {
 *         fromFile("cert.p12", "password")
 *     }
 * }
 * ```
 */
fun FdmsSdk(block: FdmsSdkBuilder.() -> Unit): Result<FdmsSdk> {
    // Exceptions thrown while the block runs, such as blank device fields, propagate from this
    // call.
    val builder = FdmsSdkBuilder().apply(block)
    // Configuration failures pass through unchanged. DefaultFdmsSdk is built only from a
    // successful configuration.
    return when (val config = builder.build()) {
        is Result.Success -> Result.Success(DefaultFdmsSdk(config.value))
        is Result.Failure -> config
    }
}

/**
 * Load a PKCS#12 keystore from the file at [path].
 */
internal fun loadPkcs12KeyStore(path: String, password: CharArray): KeyStore {
    return KeyStore.getInstance("PKCS12").apply {
        // use closes the stream even when load throws, for example on a wrong password.
        FileInputStream(path).use { input ->
            load(input, password)
        }
    }
}
