/*
 * Builds preview lambdas that render CompactCustomerSection with a fixed walk-in AccountModel (id
 * 0, zero balance, synced, blank contact fields) and no-op callbacks. The first two previews use
 * identical account data and differ only in the WalkInCustomerDetails passed and in the fourth
 * argument, false versus true. The padded variant reuses the first preview inside a Surface.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.checkout.WalkInCustomerDetails

/**
 * Passes a default-constructed WalkInCustomerDetails, so the section gets whatever defaults that
 * class declares; the arguments are positional, so their order must track CompactCustomerSection's
 * parameter list if it changes.
 */
private val walkInCustomerPreview: @Composable () -> Unit = {
    // Preview state
    val walkInCustomer = AccountModel(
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
    val walkInDetails = WalkInCustomerDetails()

    // Compose the section; all callbacks are no-ops in the preview
    CompactCustomerSection(
        walkInCustomer,
        true,
        walkInDetails,
        false,
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {}
    )
}

/**
 * Uses the same account as the first preview, but the details carry a first and last name and the
 * fourth argument is true, giving the contrasting case.
 */
private val namedWalkInCustomerPreview: @Composable () -> Unit = {
    // Preview state for named walk-in customer
    val walkInCustomer = AccountModel(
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
    val walkInDetails = WalkInCustomerDetails(firstName = "John", lastName = "Doe")

    // Compose the section; all callbacks are no-ops in the preview
    CompactCustomerSection(
        walkInCustomer,
        true,
        walkInDetails,
        true,
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {}
    )
}

private val paddedWalkInCustomerPreview: @Composable () -> Unit = {
    // Section shown inside a padded surface
    Surface(modifier = Modifier.padding(16.dp)) {
        // Calling the lambda directly composes it inside the Surface content, so the 16 dp padding
        // wraps the whole section.
        walkInCustomerPreview()
    }
}
