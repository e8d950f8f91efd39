/*
 * Provides themed Compose menus for action lists and for picking one option in a form.
 * RevCollDropdownMenu draws a list of MenuItem entries and leaves its open state to the caller.
 * RevCollOverflowMenu wraps it with an icon button and its own remembered open flag.
 * RevCollExposedDropdown shows the label of the selected id in a read-only text field that opens a
 * menu of options, and its String overload turns each string into a MenuItem whose id and label
 * are that string. The previews render these in light and dark themes.
 */
package com.dortedex.revcoll.ui.components.inputs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenu
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.theme.RevCollTheme

/**
 * RevColl dropdown menu for contextual action lists.
 * 
 * Use for overflow menus (⋮ button), context menus,
 * or lists of related actions.
 * 
 * For single-select from a set of options in a form,
 * use RevCollExposedDropdown (Material3) instead.
 * 
 * @param expanded Whether the menu is showing
 * @param onDismissRequest Called when menu should be dismissed
 * @param items List of menu items to display
 * @param onItemClick Called with item ID when selected
 * @param modifier Optional modifier
 */
@Composable
fun <T> RevCollDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    items: List<MenuItem<T>>,
    onItemClick: (T) -> Unit,
    modifier: Modifier = Modifier
) {
    // The menu never changes its own visibility: a tap outside or a back press only calls
    // onDismissRequest, so the caller must set expanded to false there or the menu stays open. It
    // is positioned against its parent layout, which is why callers place it beside its trigger.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        containerColor = MaterialTheme.colorScheme.surfaceContainer,
        tonalElevation = 2.dp,
        shadowElevation = 6.dp
    ) {
        // Items keep list order. A click reports the item's id before asking for dismissal, so the
        // handler runs while the menu is still open. With enabled false, the item is shown but its
        // click does not fire. Icons have null descriptions, so the label text alone names each
        // action for accessibility.
        items.forEach { item ->
            DropdownMenuItem(
                text = { Text(item.label) },
                onClick = {
                    onItemClick(item.id)
                    onDismissRequest()
                },
                leadingIcon = item.leadingIcon?.let { icon ->
                    { Icon(imageVector = icon, contentDescription = null) }
                },
                trailingIcon = item.trailingIcon?.let { icon ->
                    { Icon(imageVector = icon, contentDescription = null) }
                },
                enabled = item.enabled,
                colors = MenuDefaults.itemColors(
                    textColor = MaterialTheme.colorScheme.onSurface,
                    leadingIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    trailingIconColor = MaterialTheme.colorScheme.onSurfaceVariant
                )
            )
        }
    }
}

/**
 * RevColl overflow menu with built-in trigger button.
 * 
 * Automatically manages expanded state.
 * 
 * @param items List of menu items
 * @param onItemClick Called with item ID when selected
 * @param modifier Optional modifier
 * @param icon Icon for the trigger button
 * @param contentDescription Accessibility label
 */
@Composable
fun <T> RevCollOverflowMenu(
    items: List<MenuItem<T>>,
    onItemClick: (T) -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector = Icons.Default.MoreVert,
    contentDescription: String = "More options"
) {
    // The flag lives only in this call's composition: remember keeps it across recompositions but
    // not across configuration changes. It starts closed.
    var expanded by remember { mutableStateOf(false) }

    // The caller's modifier goes on this Box, which holds both the button and the menu so the menu
    // opens next to the button.
    Box(modifier = modifier) {
        // The button only opens the menu. It closes again through onDismissRequest, which
        // RevCollDropdownMenu also calls after any item click.
        IconButton(onClick = { expanded = true }) {
            Icon(
                imageVector = icon,
                contentDescription = contentDescription
            )
        }

        // No modifier is passed here, so the menu has its own default sizing and only the Box
        // takes the caller's modifier.
        RevCollDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            items = items,
            onItemClick = onItemClick
        )
    }
}

/**
 * RevColl exposed dropdown for single-select from options in a form.
 * 
 * @param options List of selectable options
 * @param selectedOption Currently selected option ID
 * @param onOptionSelected Called when an option is selected
 * @param label Field label (e.g., "County", "Crop Type")
 * @param modifier Optional modifier
 * @param placeholder Placeholder when nothing selected
 * @param enabled Whether field is enabled
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> RevCollExposedDropdown(
    options: List<MenuItem<T>>,
    selectedOption: T?,
    onOptionSelected: (T) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    placeholder: String = "Select an option",
    enabled: Boolean = true
) {
    // Each dropdown instance has its own open flag. The selection itself is not held here: what
    // the field shows comes from selectedOption on every recomposition.
    var expanded by remember { mutableStateOf(false) }
    
    // Find selected label
    val selectedLabel = options.find { it.id == selectedOption }?.label ?: ""

    // Open and close requests are applied only while enabled is true, so a disabled field ignores
    // taps. The label lookup above takes the first option whose id equals selectedOption. For
    // example, ids "a","b" with selectedOption "b" show b's label, and a null or unmatched
    // selection leaves the field text empty.
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { if (enabled) expanded = it },
        modifier = modifier
    ) {
        // The field cannot be typed into, so its value changes only through selectedOption. The
        // PrimaryNotEditable anchor makes the whole field the tap target that toggles the menu and
        // the point the menu is placed against.
        OutlinedTextField(
            value = selectedLabel,
            onValueChange = { /* Read only */ },
            modifier = Modifier
                .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable)
                .fillMaxWidth(),
            enabled = enabled,
            readOnly = true,
            label = { Text(label) },
            placeholder = { Text(placeholder) },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
            },
            colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors()
        )

        // Only id and label of each option are used here. Icons and the enabled flag of MenuItem
        // are ignored, so every option can be picked.
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // Picking an option reports its id and closes the menu. The field shows the new label
            // only after the caller passes that id back as selectedOption.
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(option.label) },
                    onClick = {
                        onOptionSelected(option.id)
                        expanded = false
                    }
                )
            }
        }
    }
}

/**
 * RevColl exposed dropdown with simple string items.
 * Convenience overload for simple use cases.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RevCollExposedDropdown(
    options: List<String>,
    selectedOption: String?,
    onOptionSelected: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    placeholder: String = "Select an option",
    enabled: Boolean = true
) {
    // Each string becomes both id and label, so the selection is matched by string equality. For
    // example, "Lake County" becomes MenuItem(id = "Lake County", label = "Lake County"). If a
    // string appears twice, selecting it matches the first copy.
    RevCollExposedDropdown(
        options = options.map { MenuItem(id = it, label = it) },
        selectedOption = selectedOption,
        onOptionSelected = onOptionSelected,
        label = label,
        modifier = modifier,
        placeholder = placeholder,
        enabled = enabled
    )
}

// =============================================================================
// PREVIEWS
// =============================================================================

@PreviewLightDark
@Composable
private fun OverflowMenuPreview() {
    // Every preview wraps its content in RevCollTheme so the MaterialTheme colors used by these
    // menus come from the app theme.
    RevCollTheme {
        Surface(modifier = Modifier.padding(16.dp)) {
            // Only the trigger button shows in this static preview, because the menu's remembered
            // flag starts closed.
            RevCollOverflowMenu(
                items = listOf(
                    MenuItem(id = "edit", label = "Edit Member", leadingIcon = Icons.Outlined.Edit),
                    MenuItem(id = "share", label = "Share Income", leadingIcon = Icons.Outlined.Share),
                    MenuItem(id = "export", label = "Export Data", leadingIcon = Icons.Outlined.Download),
                    MenuItem(id = "delete", label = "Delete Member", leadingIcon = Icons.Outlined.Delete, enabled = true)
                ),
                onItemClick = { }
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun DropdownMenuExpandedPreview() {
    RevCollTheme {
        Box(modifier = Modifier.padding(16.dp)) {
            // expanded is fixed to true and dismissal does nothing, so the open menu stays visible
            // for inspection.
            RevCollDropdownMenu(
                expanded = true,
                onDismissRequest = { },
                items = listOf(
                    MenuItem(id = "edit", label = "Edit Member", leadingIcon = Icons.Outlined.Edit),
                    MenuItem(id = "share", label = "Share Income", leadingIcon = Icons.Outlined.Share),
                    MenuItem(id = "export", label = "Export Data", leadingIcon = Icons.Outlined.Download),
                    MenuItem(id = "delete", label = "Delete Member", leadingIcon = Icons.Outlined.Delete, enabled = true)
                ),
                onItemClick = { }
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun ExposedDropdownStringPreview() {
    RevCollTheme {
        Surface(modifier = Modifier.padding(16.dp)) {
            // The state is held inside the preview, so in interactive mode choosing a county feeds
            // the new string back and the field updates. It starts as null, which leaves the field
            // empty.
            var selected by remember { mutableStateOf<String?>(null) }
            
            RevCollExposedDropdown(
                options = listOf("Cook County", "Lake County", "DuPage County"),
                selectedOption = selected,
                onOptionSelected = { selected = it },
                label = "County"
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun ExposedDropdownWithSelectionPreview() {
    RevCollTheme {
        Surface(modifier = Modifier.padding(16.dp)) {
            // selectedOption "cook" matches the first option's id, so the field shows "Cook
            // County" without the menu being opened.
            RevCollExposedDropdown(
                options = listOf(
                    MenuItem(id = "cook", label = "Cook County"),
                    MenuItem(id = "lake", label = "Lake County"),
                    MenuItem(id = "dupage", label = "DuPage County"),
                    MenuItem(id = "dekalb", label = "DeKalb County")
                ),
                selectedOption = "cook",
                onOptionSelected = { },
                label = "County"
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun ExposedDropdownDisabledPreview() {
    RevCollTheme {
        Surface(modifier = Modifier.padding(16.dp)) {
            // With enabled false, the field is drawn disabled and open requests are ignored, while
            // the selected label still shows.
            RevCollExposedDropdown(
                options = listOf(
                    MenuItem(id = "cook", label = "Cook County"),
                    MenuItem(id = "lake", label = "Lake County"),
                    MenuItem(id = "dupage", label = "DuPage County"),
                    MenuItem(id = "dekalb", label = "DeKalb County")
                ),
                selectedOption = "cook",
                onOptionSelected = { },
                label = "County",
                enabled = false
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun FormWithDropdownsPreview() {
    RevCollTheme {
        Surface(
            modifier = Modifier.padding(16.dp),
            shape = RoundedCornerShape(16.dp),
            tonalElevation = 1.dp
        ) {
            // The fields are stacked with 16.dp between them inside a padded, rounded surface.
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // county and crop are separate states, so a choice in one dropdown never affects
                // the other. Each dropdown also keeps its own open flag.
                var county by remember { mutableStateOf<String?>(null) }
                var crop by remember { mutableStateOf<String?>(null) }
                
                RevCollExposedDropdown(
                    options = listOf("Cook County", "Lake County", "Will County", "DuPage County"),
                    selectedOption = county,
                    onOptionSelected = { county = it },
                    label = "County Location"
                )
                
                // This dropdown uses the String overload like the county field above, so each crop
                // name serves as both id and label.
                RevCollExposedDropdown(
                    options = listOf("Corn", "Sweet Corn", "Soybeans", "High-Oleic", "Edamame"),
                    selectedOption = crop,
                    onOptionSelected = { crop = it },
                    label = "Crop Type"
                )
            }
        }
    }
}
