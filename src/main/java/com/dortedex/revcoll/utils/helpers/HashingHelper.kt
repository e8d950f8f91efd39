package com.dortedex.revcoll.utils.helpers

import com.kosalgeek.android.md5simply.MD5
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HashingHelper @Inject constructor() {

    fun md5(input: String?): String {
        return MD5.encrypt(input)
    }

    /**
     * Salted PBKDF2-HMAC-SHA256, returned as "salt:hash" in hex. A new random salt is drawn unless
     * one is given, so checking a password means hashing it again with the stored value's salt.
     */
    fun hashPassword(password: String, salt: String = newSalt()): String {
        val saltBytes = salt.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val spec = PBEKeySpec(password.toCharArray(), saltBytes, PBKDF2_ITERATIONS, 256)
        val hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
        return "$salt:${hex(hash)}"
    }

    private fun newSalt(): String = hex(ByteArray(16).also { SecureRandom().nextBytes(it) })

    private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    private companion object {
        const val PBKDF2_ITERATIONS = 600_000
    }
}
