/*
 * Previews CompactCustomerSection, without system UI, with a WALK_IN account and typed walk-in
 * details. The second argument is true and the fourth is false. Every callback is an empty lambda,
 * so interacting with the preview changes no state.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.checkout.WalkInCustomerDetails

@Preview(name = "Compact section · filled", showSystemUi = false)
@Composable
private fun CompactCustomerSectionFilledPreview() {
    // A placeholder account with id 0, a zero balance, and blank address, email, phone and
    // registration.
    val account = AccountModel(
        accountId = 0L,
        accountNumber = "WALKIN-001",
        firstName = "Walk-in",
        lastName = "Customer",
        address = "",
        emailAddress = "",
        phone = "",
        vehicleRegistration = "",
        accountType = "WALK_IN",
        balance = Money.zero(),
        isSynced = true,
    )
    // The name and phone here differ from the account's. Any field not named here keeps its
    // default.
    val walkInDetails = WalkInCustomerDetails(
        firstName = "John",
        lastName = "Doe",
        phone = "+15555550100",
    )
    // The second argument is true here, where the blank preview passes false.
    CompactCustomerSection(
        account,
        true,
        walkInDetails,
        false,
        // Two no-argument callbacks, then seven text-change callbacks.
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
    )
}
