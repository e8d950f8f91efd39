/*
 * Draws a modal bottom sheet form for creating an account that holds no state of its own. Each
 * field reads its value from AddAccountFormState and reports every edit as an AccountsUiEvent
 * through onEvent, so the fields only change when the caller feeds back an updated form state.
 * Validation errors reach the fields as string resource ids, which stringResource turns into text,
 * and a null id shows no error. The vehicle registration field is given no error text. The submit
 * button only emits CreateAccountClicked, and the form state's isFormValid and isCreating flags
 * decide whether it is enabled and whether it shows loading.
 */
package com.dortedex.revcoll.ui.accounts.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DirectionsCar
import androidx.compose.material.icons.rounded.Email
import androidx.compose.material.icons.rounded.Numbers
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.accounts.AccountsUiEvent
import com.dortedex.revcoll.ui.accounts.AddAccountFormState
import com.dortedex.revcoll.ui.components.buttons.PrimaryButton
import com.dortedex.revcoll.ui.components.inputs.RevCollExposedDropdown
import com.dortedex.revcoll.ui.components.inputs.RevCollTextField
import com.dortedex.revcoll.ui.components.sheets.AdaptiveScrollableBottomSheet
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Modal sheet bound to [AddAccountFormState].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddAccountBottomSheet(
    formState: AddAccountFormState,
    onEvent: (AccountsUiEvent) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState()
) {
    // The sheet's content is capped at 560 dp tall. The sheetState defaults to one made by
    // rememberModalBottomSheetState, and a caller can pass its own to drive showing and hiding
    // from outside. Dismissal is reported through onDismiss, and this composable does not reset
    // the form itself.
    AdaptiveScrollableBottomSheet(
        onDismiss = onDismiss,
        modifier         = modifier,
        maxHeight        = 560.dp,
        sheetState       = sheetState
    ) {
        // The title and the field labels are literal strings, while the error messages are
        // resolved from string resources.
        Text(
            "New Account",
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold
        )

        // A small token gap separates the title from the first input.
        Spacer(Modifier.height(RevCollTokens.spacingSmall))

        // Account Type
        val accountTypes = listOf(
            "ONE_TIME",
            "REGULAR",
            "CORPORATE"
        )
        // The type strings serve both as the displayed options and as the value sent in
        // AccountTypeChanged. The takeIf turns an empty accountType into null, so nothing is
        // selected and the placeholder shows. For example, an accountType of "" becomes null and
        // shows "Select account type", while "REGULAR" passes through and shows as selected.
        RevCollExposedDropdown(
            options = accountTypes,
            selectedOption = formState.accountType.takeIf { it.isNotEmpty() },
            onOptionSelected = { onEvent(AccountsUiEvent.AccountTypeChanged(it)) },
            label = "Account Type",
            modifier = Modifier.fillMaxWidth(),
            placeholder = "Select account type"
        )

        // Account Name (required)
        RevCollTextField(
            value = formState.name,
            onValueChange = { onEvent(AccountsUiEvent.NameChanged(it)) },
            label = "Account Name",
            placeholder = "John Doe",
            errorText = formState.nameError?.let { stringResource(it) },
            leadingIcon = { Icon(Icons.Rounded.Person, contentDescription = null) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            )
        )

        // Account Number
        RevCollTextField(
            value = formState.accountNumber,
            onValueChange = { onEvent(AccountsUiEvent.AccountNumberChanged(it)) },
            label = "Account Number (Optional)",
            placeholder = "Auto-generated if left empty",
            errorText = formState.accountNumberError?.let { stringResource(it) },
            leadingIcon = { Icon(Icons.Rounded.Numbers, contentDescription = null) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            )
        )

        // Phone
        RevCollTextField(
            value = formState.phone,
            onValueChange = { onEvent(AccountsUiEvent.PhoneChanged(it)) },
            label = "Phone Number (Optional)",
            placeholder = "+263771234567",
            errorText = formState.phoneError?.let { stringResource(it) },
            leadingIcon = { Icon(Icons.Rounded.Phone, contentDescription = null) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Next
            )
        )

        // Email
        RevCollTextField(
            value = formState.email,
            onValueChange = { onEvent(AccountsUiEvent.EmailChanged(it)) },
            label = "Email (Optional)",
            placeholder = "john@example.com",
            errorText = formState.emailError?.let { stringResource(it) },
            leadingIcon = { Icon(Icons.Rounded.Email, contentDescription = null) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            )
        )

        // Vehicle Registration
        RevCollTextField(
            value = formState.vehicleRegistration,
            onValueChange = { onEvent(AccountsUiEvent.VehicleRegistrationChanged(it)) },
            label = "Vehicle Registration (Optional)",
            placeholder = "ABC-1234",
            leadingIcon = { Icon(Icons.Rounded.DirectionsCar, contentDescription = null) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            )
        )

        // VAT Number
        RevCollTextField(
            value = formState.vatNumber,
            onValueChange = { onEvent(AccountsUiEvent.VatNumberChanged(it)) },
            label = "VAT Number (Optional)",
            placeholder = "1234567890",
            errorText = formState.vatNumberError?.let { stringResource(it) },
            leadingIcon = { Icon(Icons.Rounded.Numbers, contentDescription = null) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            )
        )

        // TIN Number
        RevCollTextField(
            value = formState.tinNumber,
            onValueChange = { onEvent(AccountsUiEvent.TinNumberChanged(it)) },
            label = "TIN Number (Optional)",
            placeholder = "1234567890",
            errorText = formState.tinNumberError?.let { stringResource(it) },
            leadingIcon = { Icon(Icons.Rounded.Numbers, contentDescription = null) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            )
        )

        // A medium token gap separates the last field (TIN, whose IME action is Done and not Next)
        // from the submit button.
        Spacer(Modifier.height(RevCollTokens.spacingMedium))

        // The button is enabled only when isFormValid is true and isCreating is false. For
        // example, valid=true and creating=false gives an enabled button. Valid=true and
        // creating=true gives a disabled button that shows loading, so no further
        // CreateAccountClicked is sent while a create is in progress. Valid=false keeps it
        // disabled whatever isCreating is.
        PrimaryButton(
            text = "Create Account",
            onClick = { onEvent(AccountsUiEvent.CreateAccountClicked) },
            modifier = Modifier.fillMaxWidth(),
            enabled = formState.isFormValid && !formState.isCreating,
            isLoading = formState.isCreating
        )
    }
}

/**
 * This preview renders the sheet on a white background with no host screen around it.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable private fun AddAccountBottomSheetPreview() {
    // Wrapping the sheet in RevCollTheme previews it under the app theme instead of the plain
    // defaults.
    RevCollTheme {
        // The preview uses a default AddAccountFormState with no-op callbacks. Typed edits go to
        // the empty onEvent and never come back as new state, so the fields keep their default
        // values and the button stays in whatever state those defaults give.
        AddAccountBottomSheet(
            formState = AddAccountFormState(),
            onEvent = {},
            onDismiss = {}
        )
    }
}
