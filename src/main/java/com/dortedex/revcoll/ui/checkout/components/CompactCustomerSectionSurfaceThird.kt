/*
 * Previews CompactCustomerSection in a padded Surface with a CORPORATE account carrying a large
 * USD balance. The first Boolean argument is true, the fourth is false, and the walk-in details
 * are empty. It covers a selected account that is not of the WALK_IN type.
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
@Preview(name = "Compact section · account selected", showSystemUi = false)
private fun CompactCustomerSectionSurfaceThird() {
    Surface(modifier = Modifier.padding(16.dp)) {
        // This is the only preview with an accountType other than WALK_IN and a nonzero balance.
        // The balance is built from a Double amount and a currency code instead of Money.zero().
        val account = AccountModel(
            accountId = 1L,
            accountNumber = "ACC0000001",
            firstName = "Sample",
            lastName = "Recovery",
            address = "",
            emailAddress = "ops@consulting.example",
            phone = "+15555550101",
            vehicleRegistration = "",
            accountType = "CORPORATE",
            balance = Money(462021.85, "USD"),
            isSynced = true,
        )
        // WalkInCustomerDetails() is created inline with all defaults, since no walk-in field is
        // filled.
        CompactCustomerSection(
            account,
            true,
            WalkInCustomerDetails(),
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
