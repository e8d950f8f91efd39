/*
 * Turns a POS customer summary from the API into a local account entity that is ready to store.
 */
package com.dortedex.revcoll.data.api.mappers

import com.dortedex.revcoll.data.api.dto.PosCustomerSummary
import com.dortedex.revcoll.data.database.entities.AccountEntity
import kotlin.math.roundToLong

fun PosCustomerSummary.toAccountEntity(): AccountEntity {
    // The name is split at the first space only, so "Ann Marie Smith" gives firstName "Ann" and
    // lastName "Marie Smith". A single-word name leaves lastName null.
    val tokens = customerName.split(" ", limit = 2)
    val firstName = tokens.getOrNull(0) ?: customerName
    val lastName = tokens.getOrNull(1)

    // The balance is stored in hundredths rounded to the nearest one, so 10.25 becomes 1025.
    return AccountEntity(
        accountId = customerId,
        accountNumber = customerNumber,
        firstName = firstName,
        lastName = lastName,
        address = address,
        emailAddress = email,
        phone = phone,
        vehicleRegistration = null,
        accountType = customerType?.customerTypeName,
        balance = (balance * 100).roundToLong(),
        isSynced = true,
        vatNumber = vatNumber,
        taxIdentifierNumber = tinNumber,
    )
}
