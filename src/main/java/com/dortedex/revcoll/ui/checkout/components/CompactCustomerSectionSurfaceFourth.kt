/*
 * Previews CompactCustomerSection in a padded Surface with a WALK_IN account whose name and phone
 * match the walk-in details. Both Boolean arguments are true. It is the only preview among these
 * whose fourth argument is true, and its callbacks remain no-ops.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.checkout.WalkInCustomerDetails

@Composable
@Preview(name = "Compact section · walk-in filled", showSystemUi = false)
private fun CompactCustomerSectionSurfaceFourth() {
    Surface(modifier = Modifier.padding(16.dp)) {
        // Unlike the other walk-in previews, this account has a nonzero id (3), a different
        // account number and a filled-in phone.
        val account = AccountModel(
            accountId = 3L,
            accountNumber = "WALK-001",
            firstName = "John",
            lastName = "Doe",
            address = "",
            emailAddress = "",
            phone = "+15555550100",
            vehicleRegistration = "",
            accountType = "WALK_IN",
            balance = Money.zero(),
            isSynced = true,
        )
        // Same name and phone as the account above.
        val walkInDetails = WalkInCustomerDetails(
            firstName = "John",
            lastName = "Doe",
            phone = "+15555550100",
        )
        // Both Boolean arguments are true here, so this preview shows the one input combination
        // the others leave out.
        CompactCustomerSection(
            account,
            true,
            walkInDetails,
            true,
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
}
