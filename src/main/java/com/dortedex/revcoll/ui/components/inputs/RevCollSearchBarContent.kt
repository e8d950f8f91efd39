package com.dortedex.revcoll.ui.components.inputs

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.runtime.Composable

/**
 * Input field content of the search bar; it adds a clear button and collapses the bar on submit.
 * Without a custom trailing icon, a clear button shows while the query is not empty.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun RevCollSearchBarInputField(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    active: Boolean,
    onActiveChange: (Boolean) -> Unit,
    placeholder: @Composable (() -> Unit)?,
    leadingIcon: @Composable (() -> Unit)?,
    trailingIcon: @Composable (() -> Unit)?,
) {
    SearchBarDefaults.InputField(
        query = query,
        onQueryChange = onQueryChange,
        // Submitting a search also collapses the search bar.
        onSearch = { searchQuery ->
            onSearch(searchQuery)
            onActiveChange(false)
        },
        expanded = active,
        onExpandedChange = onActiveChange,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon ?: if (query.isNotEmpty()) {
            { RevCollSearchBarClearIcon(onQueryChange) }
        } else null,
    )
}
