package com.dortedex.revcoll.infrastructure.fdms.crypto

/**
 * Provider for organizational P12 passwords.
 * Handles storage and retrieval of the password used to decrypt
 * organizational certificate P12 files.
 */
interface OrganizationalPasswordProvider {
    /**
     * Get the organizational P12 password.
     * Returns null if no password has been set.
     */
    suspend fun getPassword(): CharArray?
    
    /**
     * Set the organizational P12 password.
     */
    suspend fun setPassword(password: CharArray)
    
    /**
     * Check if a password has been set.
     */
    suspend fun hasPassword(): Boolean
    
    /**
     * Clear the stored password.
     */
    suspend fun clearPassword()
}
