/*
 * Holds regex strings for a +263 number followed by nine digits, the first of them nonzero, and
 * for a basic email shape.
 */
package com.dortedex.revcoll.utils.expressions

object Expressions {
    const val VALID_PHONE_NUMBER_ZW = "^\\+263[1-9]\\d{8}$"
    const val VALID_EMAIL_ADDRESS = "^[A-Za-z0-9+_.-]+@(.+)$"
}
