package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.checkout.WalkInCustomerDetails

/**
 * PREVIEW: Section with a selected account
 */
val compactCustomerSectionPreview = @Composable {
    // 50000 cents gives a balance of 500.00.
    val testAccount = AccountModel(
        id = 1L,
        accountNumber = "ACC-12345",
        firstName = "Jane",
        lastName = "Smith",
        address = "123 Main St",
        email = "jane@example.com",
        phoneNumber = "+263777654321",
        vehicleRegistrationNumber = "ABC-123",
        accountType = "CUSTOMER",
        currentBalance = Money.fromCents(50000),
        isCurrent = true
    )

    // Not a walk-in sale, so the walk-in details stay at their defaults. Every callback is a
    // no-op, leaving the preview static.
    CompactCustomerSection(
        selectedAccount = testAccount,
        isWalkInCustomer = false,
        walkInDetails = WalkInCustomerDetails(),
        showSearchResults = false,
        onToggleCustomer = {},
        onAddWalkInFavorite = {},
        onWalkInNameChange = {},
        onWalkInSurnameChange = {},
        onWalkInPhoneChange = {},
        onWalkInEmailChange = {},
        onWalkInVehicleRegChange = {},
        onWalkInAddressChange = {},
        onWalkInIdNumberChange = {}
    )
}
