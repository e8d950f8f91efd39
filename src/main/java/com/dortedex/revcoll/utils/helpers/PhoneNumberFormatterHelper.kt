package com.dortedex.revcoll.utils.helpers

object PhoneNumberFormatterHelper {
    /**
     * Formats a Zimbabwean phone number by adding dashes after the 3rd and 6th digits.
     *
     * @param phoneNumber The original phone number (may include a leading +).
     * @return The formatted phone number.
     */
    @JvmStatic
    fun formatPhoneNumber(phoneNumber: String): String {
        // Remove the leading + if it exists
        val hasPlusPrefix = phoneNumber.startsWith("+")
        val raw = if (hasPlusPrefix) phoneNumber.substring(1) else phoneNumber

        // Apply Dashes after the 3rd and 6th digits
        val sb = StringBuilder()
        for (i in raw.indices) {
            sb.append(raw[i])
            if (i == 2 || i == 5) {
                sb.append("-")
            }
        }

        return if (hasPlusPrefix) "+$sb" else sb.toString()
    }
}
