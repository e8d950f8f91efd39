/*
 * Gathers optional address parts through setters and turns them into an Address when build is
 * called. Each setter replaces the earlier value, and any part never set stays null. Because build
 * does not reset the fields, it can be called again and gives the same values.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.models.Address

@ReceiptDslMarker
class AddressBuilder {
    /** Street address */
    private var street: String? = null
    /** City */
    private var city: String? = null
    /** Province/State */
    private var province: String? = null
    /** Country */
    private var country: String? = null
    /** Postal code */
    private var postalCode: String? = null

    /** DSL helper for building an address. */
    fun street(street: String) { this.street = street }
    fun city(city: String) { this.city = city }
    fun province(province: String) { this.province = province }
    fun country(country: String) { this.country = country }
    fun postalCode(code: String) { this.postalCode = code }

    /**
     * Copies the current fields into a new Address without checking that any of them are set.
     */
    fun build(): Address {
        return Address(
            street = street,
            city = city,
            province = province,
            country = country,
            postalCode = postalCode
        )
    }
}
