/*
 * Previews CompactCustomerSection in a padded Surface with the placeholder WALK_IN account next to
 * typed walk-in details. The first Boolean argument is true and the fourth is false. Its inputs
 * match the unpadded filled preview, so only the Surface wrapper and the preview name differ.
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
@Preview(name = "Compact section · walk-in resolve", showSystemUi = false)
private fun CompactCustomerSectionSurfaceSecond() {
    Surface(modifier = Modifier.padding(16.dp)) {
        // The account fields stay placeholders: id 0, zero balance and blank contact fields. The
        // customer's name and phone are held only in walkInDetails below.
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
        // The name and phone differ from the account's, unlike the walk-in filled preview, where
        // the two match.
        val walkInDetails = WalkInCustomerDetails(
            firstName = "John",
            lastName = "Doe",
            phone = "+15555550100",
        )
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
}
