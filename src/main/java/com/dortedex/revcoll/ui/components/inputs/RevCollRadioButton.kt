/*
 * Draws Material 3 radio buttons in the app's colours, either one at a time or as a vertical group
 * in which each option is a full-width tappable row with a label and an optional description. The
 * group does not remember the selection: it compares each option's value with the selectedOption
 * passed in and reports taps through onOptionSelected, so the caller must write the new value back
 * or the rows will not change. The String overload turns each string into an option whose value
 * and label are the same text, then hands off to the generic group. The previews show each state
 * with remembered local state.
 */
package com.dortedex.revcoll.ui.components.inputs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * ============================================
 * REVCOLL RADIO BUTTON COMPONENT
 * ============================================
 * Campo RadioButton
 *
 * PROP: options (List) - Opciones disponibles
 * PROP: selectedOption (Any) - Opción seleccionada actualmente
 * PROP: onOptionSelected (Function) - Callback al seleccionar opción
 * PROP: enabled (Boolean) - Si está habilitado
 * PROP: modifier (Modifier) - Modificadores adicionales
 */

/**
 * Radio button individual - Ideal para formularios de selección
 */
@Composable
fun RevCollRadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // The two disabled colours use the same 0.38 alpha as the disabled label text in the group, so
    // a disabled row fades evenly; a null onClick leaves the Material button with no click
    // handling of its own.
    RadioButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = RadioButtonDefaults.colors(
            selectedColor = MaterialTheme.colorScheme.primary,
            unselectedColor = MaterialTheme.colorScheme.onSurfaceVariant,
            disabledSelectedColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),
            disabledUnselectedColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
        )
    )
}

/**
 * Grupo de radio buttons con label y descripción.
 * Al seleccionar una fila se invoca onOptionSelected con el valor de la opción.
 */
@Composable
fun <T> RevCollRadioGroup(
    options: List<RadioOption<T>>,
    selectedOption: T,
    onOptionSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // selectableGroup marks the column as one radio group for accessibility services, so the rows
    // are announced as a single set of choices.
    Column(modifier = modifier.selectableGroup()) {
        // Selection is decided by equality of values, so duplicate values in options would show
        // several rows as selected at once; an empty list draws an empty column.
        options.forEach { option ->
            val isSelected = option.value == selectedOption

            // Fila más alta cuando la opción tiene descripción
            val touchTargetHeight = if (option.description != null) 72.dp else 56.dp

            // Modifier order matters: selectable comes after the fixed height and before the
            // padding, so the whole row, padding included, is the tap target; with description
            // "Del 1 al 15 de cada mes" the target is 72 dp tall, and without one it is 56 dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(touchTargetHeight)
                    .selectable(
                        selected = isSelected,
                        onClick = { onOptionSelected(option.value) },
                        enabled = enabled,
                        role = Role.RadioButton
                    )
                    .padding(horizontal = RevCollTokens.spacingMedium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The inner button gets a null onClick so that taps are handled once, by the row,
                // and the button is not a second focusable control inside the selectable row.
                RevCollRadioButton(
                    selected = isSelected,
                    onClick = null,  // Manejado por Row.selectable
                    enabled = enabled
                )

                // Keeps the label column the same distance from the button as the row's horizontal
                // padding, since both use spacingMedium.
                Spacer(modifier = Modifier.width(RevCollTokens.spacingMedium))

                // The label and the description stack vertically, and the Row's vertical centring
                // keeps this block level with the button.
                Column {
                    Text(
                        text = option.label,
                        style = MaterialTheme.typography.bodyLarge,
                        color = if (enabled)
                            MaterialTheme.colorScheme.onSurface
                        else
                            MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
                    )

                    // Without a description only the label is drawn, which matches the shorter 56
                    // dp row chosen above.
                    if (option.description != null) {
                        Text(
                            text = option.description,
                            style = MaterialTheme.typography.bodyMedium,
                            color = if (enabled)
                                MaterialTheme.colorScheme.onSurfaceVariant
                            else
                                MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.38f)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Versión simplificada con solo etiquetas
 */
@Composable
fun RevCollRadioGroup(
    options: List<String>,
    selectedOption: String,
    onOptionSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // Because the mapped list has type List<RadioOption<String>>, this call resolves to the
    // generic group rather than back to this overload; a tap on "Tarjeta" reports "Tarjeta", since
    // value and label are the same string.
    RevCollRadioGroup(
        options = options.map { RadioOption(it, it) },
        selectedOption = selectedOption,
        onOptionSelected = onOptionSelected,
        modifier = modifier,
        enabled = enabled
    )
}

// ============================================
// PREVIEWS
// ============================================

@Preview(showBackground = true)
@Composable
private fun RadioButtonStatesPreview() {
    // Shows the four combinations of selected and enabled; the enabled buttons get an empty
    // lambda, so they are clickable but nothing changes.
    RevCollTheme {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingMedium)
        ) {
            // Seleccionado
            Row(verticalAlignment = Alignment.CenterVertically) {
                RevCollRadioButton(selected = true, onClick = {})
                Spacer(modifier = Modifier.width(8.dp))
                Text("Seleccionado")
            }

            // No seleccionado
            Row(verticalAlignment = Alignment.CenterVertically) {
                RevCollRadioButton(selected = false, onClick = {})
                Spacer(modifier = Modifier.width(8.dp))
                Text("No seleccionado")
            }

            // Deshabilitado seleccionado
            Row(verticalAlignment = Alignment.CenterVertically) {
                RevCollRadioButton(selected = true, onClick = null, enabled = false)
                Spacer(modifier = Modifier.width(8.dp))
                Text("Deshabilitado (seleccionado)")
            }

            // Deshabilitado no seleccionado
            Row(verticalAlignment = Alignment.CenterVertically) {
                RevCollRadioButton(selected = false, onClick = null, enabled = false)
                Spacer(modifier = Modifier.width(8.dp))
                Text("Deshabilitado (no seleccionado)")
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun RadioGroupSimplePreview() {
    RevCollTheme {
        val paymentMethods = listOf("Efectivo", "Tarjeta", "Transferencia")
        // The state starts as null, meaning nothing has been chosen yet.
        var selectedMethod by remember { mutableStateOf<String?>(null) }

        // The null state falls back to a value that is not in the list, so no row is selected
        // until the first tap stores the chosen label.
        RevCollRadioGroup(
            options = paymentMethods,
            selectedOption = selectedMethod ?: "",
            onOptionSelected = { selectedMethod = it },
            modifier = Modifier.padding(RevCollTokens.spacingMedium)
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun RadioGroupWithDescriptionsPreview() {
    RevCollTheme {
        val cycles = listOf(
            RadioOption("A", "Ciclo A", "Del 26 al 31 de cada mes"),
            RadioOption("B", "Ciclo B", "Del 1 al 15 de cada mes"),
            RadioOption("C", "Ciclo C", "Del 16 al 25 de cada mes"),
            RadioOption("D", "Ciclo D", "Cualquier día")
        )
        // Starting at "B" selects the "Ciclo B" row, because it is matched on the value "B" and
        // not on the label text.
        var selectedCycle by remember { mutableStateOf("B") }

        RevCollRadioGroup(
            options = cycles,
            selectedOption = selectedCycle,
            onOptionSelected = { selectedCycle = it },
            modifier = Modifier.padding(RevCollTokens.spacingMedium)
        )
    }
}

/**
 * The values are short codes while the labels are display text, so onOptionSelected receives a
 * code such as "card" when the "Tarjeta" row is tapped.
 */
@Preview(showBackground = true, locale = "es-MX")
@Composable
private fun RadioGroupPaymentMethodsPreview() {
    RevCollTheme {
        val paymentMethods = listOf(
            RadioOption("cash", "Efectivo", "Pago en moneda nacional"),
            RadioOption("card", "Tarjeta", "Débito o crédito"),
            RadioOption("transfer", "Transferencia", "SPEI o depósito"),
            RadioOption("pse", "PSE", "Pagos Seguros en Línea")
        )
        // The initial "cash" matches the first option's value, so "Efectivo" starts selected.
        var selected by remember { mutableStateOf("cash") }

        RevCollRadioGroup(
            options = paymentMethods,
            selectedOption = selected,
            onOptionSelected = { selected = it },
            modifier = Modifier.padding(RevCollTokens.spacingMedium)
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun RadioGroupDisabledPreview() {
    RevCollTheme {
        val options = listOf("Opción 1", "Opción 2", "Opción 3")
        var selected by remember { mutableStateOf("Opción 2") }

        // With enabled false, every row's selectable is disabled, so onOptionSelected is never
        // called and "Opción 2" stays selected, drawn in the faded disabled colours.
        RevCollRadioGroup(
            options = options,
            selectedOption = selected,
            onOptionSelected = { selected = it },
            enabled = false,
            modifier = Modifier.padding(RevCollTokens.spacingMedium)
        )
    }
}
