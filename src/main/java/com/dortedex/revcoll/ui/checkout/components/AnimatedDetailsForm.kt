/*
 * Wraps the walk-in customer details form for use inside an animated visibility block, passing the
 * details and one change callback per field straight through to CompactWalkInDetailsForm.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import com.dortedex.revcoll.ui.checkout.WalkInCustomerDetails

/**
 * As an extension on AnimatedVisibilityScope it can only be called from an AnimatedVisibility
 * content lambda, though the body uses nothing from the scope.
 */
@Composable
private fun AnimatedVisibilityScope.AnimatedDetailsForm(
    walkInDetails: WalkInCustomerDetails,
    onFirstNameChanged: (String) -> Unit,
    onLastNameChanged: (String) -> Unit,
    onEmailChanged: (String) -> Unit,
    onPhoneChanged: (String) -> Unit,
    onVehicleRegistrationChanged: (String) -> Unit,
    onVatNumberChanged: (String) -> Unit,
    onTaxIdChanged: (String) -> Unit
) {
    CompactWalkInDetailsForm(
        details = walkInDetails,
        onFirstNameChanged = onFirstNameChanged,
        onLastNameChanged = onLastNameChanged,
        onEmailChanged = onEmailChanged,
        onPhoneChanged = onPhoneChanged,
        onVehicleRegistrationChanged = onVehicleRegistrationChanged,
        onVatNumberChanged = onVatNumberChanged,
        onTaxIdChanged = onTaxIdChanged
    )
}
