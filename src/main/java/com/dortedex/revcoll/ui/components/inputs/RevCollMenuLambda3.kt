/*
 * Builds a sample with two RevCollExposedDropdown fields stacked in a padded Column, each bound to
 * its own remembered nullable String that holds the chosen item id. Currency starts at "usd" and
 * payment starts at null. Each onOptionSelected lambda writes the reported id into its state, and
 * the next recomposition hands that id back as selectedOption.
 */
package com.dortedex.revcoll.ui.components.inputs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.theme.RevCollTokens

// Sample content: currency and payment method exposed dropdowns.
internal object RevCollMenuLambda3 {
    val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
        ) {
            // remember keeps the choice across recompositions; without it, each recomposition
            // would reset the currency to "usd".
            var selectedCurrency by
                remember {
                    // Holds an id, not a label: "usd" matches the first currencies entry.
                    mutableStateOf<String?>(value = "usd")
                }
            // null stands for no payment method chosen yet.
            var selectedPayment by
                remember { mutableStateOf<String?>(value = null) }
            // Like paymentMethods, this list is not remembered and is rebuilt on every
            // recomposition.
            val currencies =
                listOf(
                    MenuItem(
                        id = "usd",
                        label = "USD - US Dollar",
                    ),
                    MenuItem(
                        id = "zwl",
                        label = "ZWL - Zimbabwean Dollar",
                    ),
                )
            val paymentMethods =
                listOf(
                    MenuItem(
                        id = "cash",
                        label = "Cash",
                    ),
                    MenuItem(
                        id = "card",
                        label = "Card",
                    ),
                    MenuItem(
                        id = "mobile",
                        label = "Mobile Money",
                    ),
                )

            // Selection flows one way: the dropdown reports an id and the state passes it back as
            // selectedOption.
            RevCollExposedDropdown(
                options = currencies,
                selectedOption = selectedCurrency,
                onOptionSelected = { selectedCurrency = it },
                label = "Currency",
                modifier =
                    Modifier
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = RevCollTokens.spacingMedium,
                        ),
            )
            // Only this field passes a placeholder, and its state is the one that starts as null.
            // It also gets no bottom padding, since it is the last child.
            RevCollExposedDropdown(
                options = paymentMethods,
                selectedOption = selectedPayment,
                onOptionSelected = { selectedPayment = it },
                label = "Payment Method",
                placeholder = "Select payment method",
            )
        }
    }
}
