/*
 * Lists user roles, each paired with an identically spelled label.
 */
package com.dortedex.revcoll.utils.enums

enum class UserType(val userType: String) {
    USER("USER"),
    MARSHAL("MARSHAL"),
    ADMINISTRATOR("ADMINISTRATOR"),
    SUPERVISOR("SUPERVISOR")
    ;
}
