/*
 * Shows the blank state of CompactCustomerSection inside a Material 3 Surface padded by 16 dp. It
 * passes a null account, default walk-in details, both Boolean arguments false and no-op
 * callbacks.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.ui.checkout.WalkInCustomerDetails

@Composable
@Preview(name = "Compact section · blank", showSystemUi = false)
private fun CompactCustomerSectionSurfaceFirst() {
    // The Surface supplies the theme's container background and content color. The padding keeps
    // the section away from the preview's edge.
    Surface(modifier = Modifier.padding(16.dp)) {
        val walkInDetails = WalkInCustomerDetails()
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
}
