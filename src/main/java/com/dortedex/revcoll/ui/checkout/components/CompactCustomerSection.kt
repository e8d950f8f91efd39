/*
 * Renders the checkout's customer card: a tappable header that names the selected account or the
 * walk-in customer, and, for walk-ins only, a toggle plus an animated inline form of seven
 * single-line text fields. The card keeps no state of its own. The caller owns the buyer, the
 * walk-in flag, the WalkInCustomerDetails value and the expanded flag, and the card only reads
 * them and reports taps and edits through the callbacks. CompactCustomerSection hands the details
 * and the seven field callbacks straight to CompactWalkInDetailsForm, which lays them out with the
 * private CompactTextField wrapper. Text typed into a field appears only after the caller passes
 * the changed details back in, since each field shows exactly the value it is given.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.ui.checkout.WalkInCustomerDetails
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Compact customer selection/display card.
 *
 * Features:
 * - Shows the customer name or a walk-in indicator.
 * - Tapping the customer row opens the buyer picker.
 * - For walk-in customers, a toggle expands an inline form for detail capture.
 *
 * Callback ordering:
 * firstName → lastName → email → phone → vehicleRegistration → vatNumber → taxIdentifierNumber
 */
@Composable
fun CompactCustomerSection(
    selectedBuyer: AccountModel?,
    isWalkInCustomer: Boolean,
    walkInDetails: WalkInCustomerDetails,
    isDetailsExpanded: Boolean,
    onShowBuyerPicker: () -> Unit,
    onToggleDetails: () -> Unit,
    onFirstNameChanged: (String) -> Unit,
    onLastNameChanged: (String) -> Unit,
    onEmailChanged: (String) -> Unit,
    onPhoneChanged: (String) -> Unit,
    onVehicleRegistrationChanged: (String) -> Unit,
    onVatNumberChanged: (String) -> Unit,
    onTaxIdChanged: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The surfaceVariant container sets the card apart from the surface-coloured text fields
    // inside it; the caller's modifier is chained before fillMaxWidth.
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        // Padding sits on this column rather than on the card, so the header row, the toggle and
        // the form all share one inset from the card edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(RevCollTokens.spacingMedium)
        ) {
            // Always-visible row: customer identity + account picker trigger
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onShowBuyerPicker),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the icon and name the width left over after the trailing arrow,
                // so a long name cannot push the arrow out of the row.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Decorative icon with a null description; in this row only the trailing arrow
                    // carries a content description.
                    Icon(
                        imageVector = Icons.Default.Person,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Spacer(modifier = Modifier.width(RevCollTokens.spacingSmall))
                    Column {
                        // The walk-in flag wins over any selected account: when isWalkInCustomer
                        // is true, selectedBuyer is not read anywhere in this column.
                        if (isWalkInCustomer) {
                            // hasAnyDetails chooses between the captured name with a small
                            // "Walk-in" tag and a generic title with a hint; the same flag also
                            // styles the toggle further down.
                            if (walkInDetails.hasAnyDetails) {
                                Text(
                                    text = walkInDetails.getDisplayName(),
                                    style = MaterialTheme.typography.titleSmall,
                                    fontWeight = FontWeight.SemiBold,
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                                Text(
                                    text = "Walk-in",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            } else {
                                Text(
                                    text = "Walk-in Customer",
                                    style = MaterialTheme.typography.titleSmall,
                                    fontWeight = FontWeight.SemiBold,
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                                // Tapping this row calls onShowBuyerPicker; the details form opens
                                // only from the separate toggle button below.
                                Text(
                                    text = "Tap to add details or select account",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                        } else {
                            // Joins first and last name and trims the result, so a missing half
                            // leaves no stray space: firstName "Jo" with an empty lastName gives
                            // "Jo " and then "Jo". When both are empty the result is "", and the
                            // account number is shown instead. A null buyer falls through the
                            // Elvis operator to the "Select Customer" prompt.
                            val displayName = selectedBuyer?.run {
                                "$firstName $lastName".trim().ifEmpty { accountNumber }
                            } ?: "Select Customer"
                            Text(
                                text = displayName,
                                style = MaterialTheme.typography.titleSmall,
                                fontWeight = FontWeight.SemiBold,
                                color = MaterialTheme.colorScheme.onSurface
                            )
                            // The second line appears only for a buyer whose account number is
                            // non-null; with no buyer the column holds just the prompt. When the
                            // name was blank, the account number appears on both lines.
                            selectedBuyer?.accountNumber?.let { number ->
                                Text(
                                    text = number,
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                        }
                    }
                }
                // The arrow sits inside the clickable row, so tapping it opens the buyer picker
                // just like the rest of the row.
                Icon(
                    imageVector = Icons.Default.KeyboardArrowDown,
                    contentDescription = "Change customer",
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            // In-card expand/collapse toggle — only shown for Walk-in
            if (isWalkInCustomer) {
                // The toggle and form exist only in the walk-in case; for a selected account
                // isDetailsExpanded is ignored and the form is never composed.
                Spacer(modifier = Modifier.height(RevCollTokens.spacingSmall))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // A fixed 32dp height keeps the toggle compact, and Arrangement.End in the
                    // enclosing row puts it at the right edge.
                    TextButton(
                        onClick = onToggleDetails,
                        modifier = Modifier.height(32.dp)
                    ) {
                        // The icon tint follows hasAnyDetails rather than the expanded flag, so it
                        // signals whether anything has been captured.
                        Icon(
                            imageVector = Icons.Default.Edit,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = if (walkInDetails.hasAnyDetails)
                                MaterialTheme.colorScheme.primary
                            else
                                MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        // The label is chosen in order. An expanded form always reads "Hide"; when
                        // collapsed, captured details give "Details" and none give "Add details".
                        // Colour and weight depend only on hasAnyDetails, so an expanded form with
                        // no details shows a plain, unbolded "Hide".
                        Text(
                            text = if (isDetailsExpanded) "Hide"
                                   else if (walkInDetails.hasAnyDetails) "Details"
                                   else "Add details",
                            style = MaterialTheme.typography.labelSmall,
                            color = if (walkInDetails.hasAnyDetails)
                                MaterialTheme.colorScheme.primary
                            else
                                MaterialTheme.colorScheme.onSurfaceVariant,
                            fontWeight = if (walkInDetails.hasAnyDetails)
                                FontWeight.SemiBold else FontWeight.Normal
                        )
                    }
                }

                // Walk-in details form — expands / collapses inline
                AnimatedVisibility(
                    visible = isDetailsExpanded,
                    enter = expandVertically(),
                    exit = shrinkVertically()
                ) {
                    // AnimatedVisibility composes the form only while it is visible or animating
                    // out, so the fields leave the composition when collapsed. Their values
                    // survive because they live in the caller's details, not in the fields.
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
            }
        }
    }
}

/**
 * Inline form for capturing walk-in customer details.
 *
 * Layout:
 *   Row 1: firstName | lastName
 *   Row 2: phone     | email
 *   Row 3: vehicleRegistration
 *   Row 4: vatNumber | taxIdentifierNumber
 */
@Composable
internal fun CompactWalkInDetailsForm(
    details: WalkInCustomerDetails,
    onFirstNameChanged: (String) -> Unit,
    onLastNameChanged: (String) -> Unit,
    onEmailChanged: (String) -> Unit,
    onPhoneChanged: (String) -> Unit,
    onVehicleRegistrationChanged: (String) -> Unit,
    onVatNumberChanged: (String) -> Unit,
    onTaxIdChanged: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // spacedBy puts the small spacing token between the four rows, and the top padding separates
    // the form from the toggle above it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = RevCollTokens.spacingSmall),
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
    ) {
        // Row 1 – name
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            verticalAlignment = Alignment.Top
        ) {
            // Words capitalization is only a soft-keyboard hint; the typed text reaches
            // onFirstNameChanged unchanged, whatever its case.
            CompactTextField(
                value = details.firstName,
                onValueChange = onFirstNameChanged,
                label = "First Name",
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Next,
                    capitalization = KeyboardCapitalization.Words
                ),
                modifier = Modifier.weight(1f)
            )
            CompactTextField(
                value = details.lastName,
                onValueChange = onLastNameChanged,
                label = "Last Name",
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Next,
                    capitalization = KeyboardCapitalization.Words
                ),
                modifier = Modifier.weight(1f)
            )
        }

        // Row 2 – contact
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            verticalAlignment = Alignment.Top
        ) {
            // Phone is placed before email on screen, the reverse of their order in the parameter
            // list.
            CompactTextField(
                value = details.phone,
                onValueChange = onPhoneChanged,
                label = "Phone",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Next
                ),
                modifier = Modifier.weight(1f)
            )
            // The email keyboard type changes only the soft keyboard layout; no format check is
            // made here, so any string is forwarded to onEmailChanged.
            CompactTextField(
                value = details.email,
                onValueChange = onEmailChanged,
                label = "Email",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                modifier = Modifier.weight(1f)
            )
        }

        // Row 3 – vehicle
        CompactTextField(
            value = details.vehicleRegistration,
            onValueChange = onVehicleRegistrationChanged,
            label = "Vehicle Registration",
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next,
                capitalization = KeyboardCapitalization.Characters
            ),
            modifier = Modifier.fillMaxWidth()
        )

        // Row 4 – tax identifiers
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            verticalAlignment = Alignment.Top
        ) {
            // Both tax fields use the default text keyboard with no capitalization hint.
            CompactTextField(
                value = details.vatNumber,
                onValueChange = onVatNumberChanged,
                label = "VAT No.",
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                modifier = Modifier.weight(1f)
            )
            // TIN is the only field with ImeAction.Done; every earlier field in the form requests
            // Next.
            CompactTextField(
                value = details.taxIdentifierNumber,
                onValueChange = onTaxIdChanged,
                label = "TIN",
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * Shared wrapper for every form field. It produces a single-line OutlinedTextField with a fixed
 * 56dp height, a small label and small body text, and a surface-coloured background in both
 * focused and unfocused states, so the fields contrast with the surfaceVariant card. The caller's
 * modifier, a weight or fillMaxWidth here, is chained before the height, and keyboardOptions falls
 * back to KeyboardOptions.Default when none is passed.
 */
@Composable
private fun CompactTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default
) {
    // singleLine makes the Enter key trigger the IME action instead of inserting a newline, which
    // suits the fixed one-line height.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = {
            Text(text = label, style = MaterialTheme.typography.labelSmall)
        },
        modifier = modifier.height(56.dp),
        textStyle = MaterialTheme.typography.bodySmall,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.surface,
            unfocusedContainerColor = MaterialTheme.colorScheme.surface
        )
    )
}

// ─────────────────────────────────────────────────────────────────
// Previews
// ─────────────────────────────────────────────────────────────────

@Preview(name = "Walk-in – empty", showBackground = true)
@Composable
private fun CompactCustomerSectionWalkInEmptyPreview() {
    // Each preview wraps the card in RevCollTheme and passes no-op lambdas, so tapping or typing
    // in a preview changes nothing.
    RevCollTheme {
        CompactCustomerSection(
            selectedBuyer = null,
            isWalkInCustomer = true,
            walkInDetails = WalkInCustomerDetails(),
            isDetailsExpanded = false,
            onShowBuyerPicker = {},
            onToggleDetails = {},
            onFirstNameChanged = {},
            onLastNameChanged = {},
            onEmailChanged = {},
            onPhoneChanged = {},
            onVehicleRegistrationChanged = {},
            onVatNumberChanged = {},
            onTaxIdChanged = {}
        )
    }
}

/**
 * Four fields are filled while the form stays collapsed, so this preview shows the header and
 * toggle in whatever state hasAnyDetails reports for those values.
 */
@Preview(name = "Walk-in – with details (collapsed)", showBackground = true)
@Composable
private fun CompactCustomerSectionWalkInWithDetailsPreview() {
    RevCollTheme {
        CompactCustomerSection(
            selectedBuyer = null,
            isWalkInCustomer = true,
            walkInDetails = WalkInCustomerDetails(
                firstName = "Alex",
                lastName = "Sample",
                phone = "+15550100",
                email = "alex.sample@mail.example"
            ),
            isDetailsExpanded = false,
            onShowBuyerPicker = {},
            onToggleDetails = {},
            onFirstNameChanged = {},
            onLastNameChanged = {},
            onEmailChanged = {},
            onPhoneChanged = {},
            onVehicleRegistrationChanged = {},
            onVatNumberChanged = {},
            onTaxIdChanged = {}
        )
    }
}

/**
 * The form starts expanded with empty details. Because visible is already true on first
 * composition, AnimatedVisibility shows the form without running the enter animation, and the
 * toggle reads "Hide".
 */
@Preview(name = "Walk-in – form expanded", showBackground = true)
@Composable
private fun CompactCustomerSectionWalkInExpandedPreview() {
    RevCollTheme {
        CompactCustomerSection(
            selectedBuyer = null,
            isWalkInCustomer = true,
            walkInDetails = WalkInCustomerDetails(),
            isDetailsExpanded = true,
            onShowBuyerPicker = {},
            onToggleDetails = {},
            onFirstNameChanged = {},
            onLastNameChanged = {},
            onEmailChanged = {},
            onPhoneChanged = {},
            onVehicleRegistrationChanged = {},
            onVatNumberChanged = {},
            onTaxIdChanged = {}
        )
    }
}

/**
 * With isWalkInCustomer false and a null buyer, the header renders the "Select Customer" prompt
 * with no account-number line, the same output as the no-selection preview below.
 */
@Preview(name = "Registered account", showBackground = true)
@Composable
private fun CompactCustomerSectionRegisteredPreview() {
    RevCollTheme {
        CompactCustomerSection(
            selectedBuyer = null, // would need a real AccountModel
            isWalkInCustomer = false,
            walkInDetails = WalkInCustomerDetails(),
            isDetailsExpanded = false,
            onShowBuyerPicker = {},
            onToggleDetails = {},
            onFirstNameChanged = {},
            onLastNameChanged = {},
            onEmailChanged = {},
            onPhoneChanged = {},
            onVehicleRegistrationChanged = {},
            onVatNumberChanged = {},
            onTaxIdChanged = {}
        )
    }
}

/**
 * Covers the non-walk-in branch with nothing selected: no toggle and no form are composed, only
 * the header prompt and the arrow.
 */
@Preview(name = "No account selected", showBackground = true)
@Composable
private fun CompactCustomerSectionNoSelectionPreview() {
    RevCollTheme {
        CompactCustomerSection(
            selectedBuyer = null,
            isWalkInCustomer = false,
            walkInDetails = WalkInCustomerDetails(),
            isDetailsExpanded = false,
            onShowBuyerPicker = {},
            onToggleDetails = {},
            onFirstNameChanged = {},
            onLastNameChanged = {},
            onEmailChanged = {},
            onPhoneChanged = {},
            onVehicleRegistrationChanged = {},
            onVatNumberChanged = {},
            onTaxIdChanged = {}
        )
    }
}
