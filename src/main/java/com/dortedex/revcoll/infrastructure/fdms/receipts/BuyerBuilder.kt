/*
 * Collects buyer details through setter calls and nested contacts and address blocks, then build
 * turns them into a Buyer. Calls may come in any order before build, and a repeated call
 * overwrites the earlier value. Only the register name is checked.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.models.Address
import com.dortedex.revcoll.infrastructure.fdms.models.Buyer
import com.dortedex.revcoll.infrastructure.fdms.models.Contacts

@ReceiptDslMarker
class BuyerBuilder {
    private var registerName: String = ""
    private var tradeName: String? = null
    private var tin: String? = null
    private var vatNumber: String? = null
    private var contacts: Contacts? = null
    private var address: Address? = null

    fun name(registerName: String) {
        this.registerName = registerName
    }

    fun tradeName(name: String) {
        this.tradeName = name
    }

    fun tin(tin: String) {
        this.tin = tin
    }

    fun vatNumber(number: String) {
        this.vatNumber = number
    }

    fun contacts(configure: ContactsBuilder.() -> Unit) {
        // Each call builds a fresh Contacts, replacing rather than merging any earlier one.
        contacts = ContactsBuilder().apply(configure).build()
    }

    fun address(configure: AddressBuilder.() -> Unit) {
        address = AddressBuilder().apply(configure).build()
    }

    fun build() = Buyer(
        registerName = registerName.also {
            // Throws IllegalArgumentException when name was never called, since the default is
            // empty, or was given only whitespace.
            require(it.isNotBlank()) { "Buyer register name is required" }
        },
        tradeName = tradeName,
        tin = tin,
        vatNumber = vatNumber,
        contacts = contacts,
        address = address
    )
}
