/*
 * Renders CompactCustomerSection in its selected-account state, using one hand-built AccountModel
 * and empty callbacks.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.runtime.Composable
import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.checkout.WalkInCustomerDetails

/**
 * PREVIEW: Section with a selected account
 */
val compactCustomerSectionPreview = @Composable {
    // The balance of 50000 cents is 500.00, and isSynced is true.
    val testAccount = AccountModel(
        accountId = 1L,
        accountNumber = "ACC-12345",
        firstName = "Jane",
        lastName = "Smith",
        address = "123 Main St",
        emailAddress = "jane@example.com",
        phone = "+263777654321",
        vehicleRegistration = "ABC-123",
        accountType = "CUSTOMER",
        balance = Money.fromCents(50000),
        isSynced = true,
    )

    // Walk-in mode is off and the details panel is collapsed, so the empty WalkInCustomerDetails()
    // only fills a required parameter. Every change callback does nothing.
    CompactCustomerSection(
        selectedBuyer = testAccount,
        isWalkInCustomer = false,
        walkInDetails = WalkInCustomerDetails(),
        isDetailsExpanded = false,
        onShowBuyerPicker = {},
        onToggleDetails = {},
        onFirstNameChanged = {},
        onLastNameChanged = {},
        onPhoneChanged = {},
        onEmailChanged = {},
        onVehicleRegistrationChanged = {},
        onVatNumberChanged = {},
        onTaxIdChanged = {}
    )
}
