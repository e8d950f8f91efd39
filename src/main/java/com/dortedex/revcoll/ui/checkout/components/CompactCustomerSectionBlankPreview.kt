/*
 * Renders CompactCustomerSection for the IDE preview with no account, a default
 * WalkInCustomerDetails, both Boolean arguments false and every callback a no-op.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.checkout.WalkInCustomerDetails

@Preview(name = "Compact section · blank", showSystemUi = false)
@Composable
private fun CompactCustomerSectionBlankPreview() {
    val walkInDetails = WalkInCustomerDetails()
    // The arguments are positional, so they must stay in the callee's parameter order.
    CompactCustomerSection(
        null,
        false,
        walkInDetails,
        false,
        // Two no-argument callbacks, then seven text-change callbacks.
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
    )
}
