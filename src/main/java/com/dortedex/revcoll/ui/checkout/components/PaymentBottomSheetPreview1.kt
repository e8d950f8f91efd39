/*
 * Holds a 16 dp downward-arrow icon with no content description as a reusable composable lambda
 * inside an internal object.
 */
package com.dortedex.revcoll.ui.checkout.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Small dropdown arrow icon content used in the payment bottom sheet
internal object PaymentBottomSheetPreview1 {

    /**
     * With null as the content description, accessibility services do not announce this icon.
     */
    val previewPaymentBottomSheet1: @Composable () -> Unit = {
        Icon(Icons.Default.KeyboardArrowDown, null, Modifier.size(16.dp))
    }
}
