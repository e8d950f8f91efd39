/*
 * Shows the top of a transaction summary: a success check icon that scales in, a bold success
 * title, the receipt number and the formatted transaction time, stacked and centred in one column.
 * The caller passes the receipt number and an epoch-millisecond timestamp. The only local state is
 * a remembered flag that starts the icon animation, and the two previews render the header with
 * fixed sample values.
 */
package com.dortedex.revcoll.ui.summary.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun TransactionSuccessHeader(
    receiptNumber: String,
    timestamp: Long,
    modifier: Modifier = Modifier
) {
    // One-shot entrance animation: icon scales in from 0 → 1 over 500ms.
    // mutableStateOf(false) → LaunchedEffect sets true — triggers the tween animation once.
    var animationStarted by remember { mutableStateOf(false) }
    // The flag starts false, so the first frame draws the icon at scale 0; because it is
    // remembered, later recompositions keep it true and do not replay the animation, but leaving
    // and re-entering composition does.
    LaunchedEffect(Unit) { animationStarted = true }

    // A float that eases from its current value toward the target: 0 while the flag is false, then
    // 1 once the effect flips it.
    val scale by animateFloatAsState(
        targetValue = if (animationStarted) 1f else 0f,
        animationSpec = tween(
            durationMillis = 500,
            delayMillis = 0,
            easing = FastOutSlowInEasing
        ),
        label = "success_icon_scale"
    )

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = RevCollTokens.spacingMedium),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(RevCollTokens.spacingSmall)
    ) {
        // The scale modifier only changes drawing, so the icon keeps its 64dp layout slot and the
        // text below does not move while it grows.
        Icon(
            imageVector = Icons.Default.CheckCircle,
            contentDescription = "Transaction Successful",
            modifier = Modifier
                .size(64.dp)
                .scale(scale),
            tint = MaterialTheme.extendedColorScheme.success
        )

        Text(
            text = "TRANSACTION SUCCESSFUL",
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.extendedColorScheme.success
        )

        // A "#" prefix is prepended, and maxLines = 1 keeps a long receipt number from wrapping
        // onto a second line.
        Text(
            text = "#$receiptNumber",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 1
        )

        // Date(timestamp) reads milliseconds since the epoch; the pattern gives a four-digit year,
        // month and day, then a 24-hour hour and minute, in the device's default locale and time
        // zone.
        Text(
            text = "Date: ${
                SimpleDateFormat(
                    "yyyy-MM-dd HH:mm",
                    Locale.getDefault()
                ).format(Date(timestamp))
            }",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

// region — Previews —

@Preview(name = "Transaction Success", showBackground = true)
@Composable
private fun TransactionSuccessHeaderPreview() {
    // Wrapped in RevCollTheme so the header renders with the app's theme values, not bare Material
    // defaults.
    RevCollTheme {
        TransactionSuccessHeader(
            receiptNumber = "RC-20260721-00001",
            timestamp = 1784630000000L
        )
    }
}

@Preview(name = "Transaction Success - Long Receipt", showBackground = true)
@Composable
private fun TransactionSuccessHeaderLongPreview() {
    RevCollTheme {
        TransactionSuccessHeader(
            receiptNumber = "RC-20260721-00042",
            timestamp = 1784630000000L
        )
    }
}

// endregion
