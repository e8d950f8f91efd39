/*
 * Shows a modal bottom sheet in which the checkout user picks a buyer from a list of customer
 * accounts. The search text is held by the caller: the sheet shows `searchQuery` and reports each
 * edit through `onSearchQueryChanged`, but it never filters the list by that text. The only
 * filtering done here removes walk-in accounts. Tapping a card calls `onAccountSelected` and then
 * `onDismiss`. The previews at the end render the sheet with fixed sample accounts in three
 * states: a filled list, an active query and no results.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.domain.models.AccountModel
import com.dortedex.revcoll.domain.models.Money
import com.dortedex.revcoll.ui.components.cards.RevCollElevatedCard
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * Modal bottom sheet for searching and selecting a registered customer account.
 *
 * Features:
 * - Modal bottom sheet with drag handle
 * - Scrollable list of registered accounts (WALK_IN accounts hidden)
 * - Search field whose query is reported through onSearchQueryChanged
 * - Empty state when no accounts/search results
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BuyerPickerBottomSheet(
    accounts: List<AccountModel>,
    searchQuery: String,
    onSearchQueryChanged: (String) -> Unit,
    onAccountSelected: (AccountModel) -> Unit,
    onDismiss: () -> Unit,
) {
    // With `skipPartiallyExpanded` set to true, the sheet opens straight to full height and has no
    // half-height state. The state is remembered, so it survives recompositions while the sheet
    // stays in composition.
    val sheetState =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
        )

    // A scrim tap, a swipe down or the back gesture only raises `onDismissRequest`. The caller
    // must stop composing this function to actually close the sheet.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
    ) {
        // The two chained paddings add up: horizontal padding is `spacingMedium`, top padding is
        // 0, and bottom padding is `spacingMedium` from the second call.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = RevCollTokens.spacingMedium,
                        vertical = 0.dp,
                    ).padding(bottom = RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
        ) {
            // Header
            Text(
                text = "Select Buyer",
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurface,
            )

            // Search field
            OutlinedTextField(
                value = searchQuery,
                onValueChange = onSearchQueryChanged,
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("Search by name or account number") },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = "Search",
                    )
                },
                trailingIcon =
                    if (searchQuery.isNotEmpty()) {
                        {
                            // Clearing sends an empty string through the same callback as typing.
                            // The field only empties, and this icon only disappears, once the
                            // caller passes back an empty `searchQuery`.
                            IconButton(onClick = { onSearchQueryChanged("") }) {
                                Icon(imageVector = Icons.Default.Clear, contentDescription = "Clear search")
                            }
                        }
                    } else {
                        // A null trailing icon leaves the slot out, so no empty space is reserved
                        // while the query is blank.
                        null
                    },
                singleLine = true,
            )

            // The walk-in filter below hides an account if either condition matches. For example,
            // an account of type "REGISTERED" whose number is "WALKIN-001" is still hidden.
            HorizontalDivider()

            // Filter out WALK_IN accounts
            val registeredAccounts =
                accounts.filter { account ->
                    account.accountType != "WALK_IN" && account.accountNumber != "WALKIN-001"
                }

            // Account list
            LazyColumn(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .heightIn(max = 400.dp),
                verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall),
            ) {
                // The empty check runs on the filtered list, not on `accounts`. If `accounts`
                // holds only walk-in entries, this branch still runs. The list is capped at 400dp
                // tall and scrolls inside the sheet.
                if (registeredAccounts.isEmpty()) {
                    item {
                        // The message depends only on whether a query is typed. For example, query
                        // "xyz" gives `No accounts found for "xyz"`, and an empty query gives "No
                        // registered accounts available".
                        Text(
                            text = if (searchQuery.isNotEmpty()) "No accounts found for \"$searchQuery\"" else "No registered accounts available",
                            modifier =
                                Modifier
                                    .padding(RevCollTokens.spacingLarge),
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                } else {
                    // `accountId` is the item key, so each id must occur at most once in the
                    // filtered list; Compose lazy lists reject duplicate keys at runtime. The
                    // selection callback runs before `onDismiss`, so the caller has the chosen
                    // account before it handles the close request.
                    items(items = registeredAccounts, key = { it.accountId }) { account ->
                        AccountCard(
                            account = account,
                            onClick = {
                                onAccountSelected(account)
                                onDismiss()
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one account as a clickable elevated card. The name line joins first and last name with a
 * single space. The account number is always shown. The phone line is dropped when the phone is
 * empty or whitespace only; for example, a phone of "  " shows no phone row. `onClick` is attached
 * to the whole card.
 */
@Composable
private fun AccountCard(
    account: AccountModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    RevCollElevatedCard(
        modifier = modifier.fillMaxWidth(),
        onClick = onClick,
    ) {
        // The inner column carries the padding, so the card's click area reaches its edges while
        // the text stays inset by `spacingMedium`.
        Column(
            modifier = Modifier.fillMaxWidth().padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingXS),
        ) {
            Text(
                text = "${account.firstName} ${account.lastName}",
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onSurface,
            )
            Text(
                text = "Account: ${account.accountNumber}",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // `isNotBlank` also skips phones made only of spaces, which would otherwise render as
            // "Phone: " followed by nothing visible.
            if (account.phone.isNotBlank()) {
                Text(
                    text = "Phone: ${account.phone}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

/**
 * Two registered accounts with an empty query: both cards appear, and no clear icon is shown
 * because the query is empty.
 */
@Preview(name = "Buyer Picker - Empty Search", showBackground = true)
@Composable
private fun BuyerPickerEmptySearchPreview() {
    RevCollTheme {
        // The callbacks are no-ops, so typing, selecting or dismissing in the preview changes
        // nothing.
        BuyerPickerBottomSheet(
            accounts =
                listOf(
                    AccountModel(
                        accountId = 1L,
                        accountNumber = "ACC-001",
                        firstName = "Alex",
                        lastName = "Sample",
                        address = "",
                        emailAddress = "",
                        phone = "00000000001",
                        vehicleRegistration = "",
                        accountType = "REGISTERED",
                        balance = Money.zero(),
                        isSynced = true,
                    ),
                    AccountModel(
                        accountId = 2L,
                        accountNumber = "ACC-002",
                        firstName = "Jamie",
                        lastName = "Example",
                        address = "",
                        emailAddress = "",
                        phone = "00000000002",
                        vehicleRegistration = "",
                        accountType = "REGISTERED",
                        balance = Money.zero(),
                        isSynced = true,
                    ),
                ),
            searchQuery = "",
            onSearchQueryChanged = {},
            onAccountSelected = {},
            onDismiss = {},
        )
    }
}

/**
 * Query "Alex" with one matching account: the clear icon shows because the query is non-empty. The
 * card appears because the list passes through unfiltered by the query.
 */
@Preview(name = "Buyer Picker - With Search", showBackground = true)
@Composable
private fun BuyerPickerWithSearchPreview() {
    RevCollTheme {
        BuyerPickerBottomSheet(
            accounts =
                listOf(
                    AccountModel(
                        accountId = 1L,
                        accountNumber = "ACC-001",
                        firstName = "Alex",
                        lastName = "Sample",
                        address = "",
                        emailAddress = "",
                        phone = "00000000001",
                        vehicleRegistration = "",
                        accountType = "REGISTERED",
                        balance = Money.zero(),
                        isSynced = true,
                    ),
                ),
            searchQuery = "Alex",
            onSearchQueryChanged = {},
            onAccountSelected = {},
            onDismiss = {},
        )
    }
}

/**
 * An empty account list with query "xyz" reaches the empty branch and shows the quoted not-found
 * message.
 */
@Preview(name = "Buyer Picker - No Results", showBackground = true)
@Composable
private fun BuyerPickerNoResultsPreview() {
    RevCollTheme {
        // With no accounts at all, no keys are generated, so this state cannot run into the
        // duplicate-key rule.
        BuyerPickerBottomSheet(
            accounts = emptyList(),
            searchQuery = "xyz",
            onSearchQueryChanged = {},
            onAccountSelected = {},
            onDismiss = {},
        )
    }
}
