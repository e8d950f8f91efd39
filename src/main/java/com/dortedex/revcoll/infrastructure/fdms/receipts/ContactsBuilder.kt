/*
 * Gathers an optional phone and email into a Contacts value; build performs no checks, so either
 * or both may stay null.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.models.Contacts

@ReceiptDslMarker
class ContactsBuilder {
    private var phone: String? = null
    private var email: String? = null

    fun phone(number: String) {
        this.phone = number
    }

    fun email(address: String) {
        this.email = address
    }

    fun build() = Contacts(phone = phone, email = email)
}
