package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.checkout.WalkInCustomerDetails

@Preview(name = "Compact section · filled", showSystemUi = false)
@Composable
private fun CompactCustomerSectionFilledPreview() {
    // These inputs match the walk-in resolve preview, but there is no Surface or padding, so the
    // theme's background and content colour are not applied.
    val account = AccountModel(
        id = 0L,
        accountName = "",
        firstName = "Walk-in",
        secondName = "Customer",
        email = "",
        phone = "",
        accountType = "WALK_IN",
        accountNumber = "WALKIN-001",
        dateCreated = "",
        balance = Money.zero(),
        enabled = true,
    )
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
