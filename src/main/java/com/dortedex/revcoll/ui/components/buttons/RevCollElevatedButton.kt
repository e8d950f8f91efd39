/*
 * Renders an elevated Material 3 button whose resting elevation animates with its own pressed
 * state, and which shows a small loading indicator instead of its label while busy. One remembered
 * MutableInteractionSource is read to choose the animation target and is also handed to
 * ElevatedButton, so the press being watched is the one the button itself reports. The previews
 * show the enabled, disabled and loading states, and this button beside the other button variants.
 */
package com.dortedex.revcoll.ui.components.buttons

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.dortedex.revcoll.ui.components.indicators.ProgressSize
import com.dortedex.revcoll.ui.components.indicators.RevCollLoadingIndicator
import com.dortedex.revcoll.ui.theme.MotionTokens
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * REVCOLL Elevated Button.
 *
 * An elevated button. Elevation animates from level 2 to level 1 while pressed
 * (150 ms tween with the standard easing).
 *
 * @param text        Button label.
 * @param onClick     Callback fired on tap.
 * @param modifier    Compose modifier.
 * @param enabled     Defaults to true.
 * @param isLoading   Defaults to false.
 */
@Composable
fun RevCollElevatedButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
) {
    // remember keeps one source across recompositions; a fresh source on each pass would lose the
    // pressed state the animation reads.
    val interactionSource = remember { MutableInteractionSource() }

    // When a press begins, the target becomes level 1 and the value tweens there over 150 ms; on
    // release it tweens back to level 2, and an interrupted tween continues from its current
    // value.
    val elevation by animateDpAsState(
        targetValue = if (interactionSource.collectIsPressedAsState().value) {
            RevCollTokens.ElevationLevel1
        } else {
            RevCollTokens.elevationLevel2
        },
        animationSpec = tween(150, easing = MotionTokens.EasingStandard),
        label = "ElevatedButtonElevation",
    )

    // The animated value goes in as defaultElevation, so the resting elevation follows the tween.
    // Loading also disables the button: with enabled = true and isLoading = true, enabled becomes
    // false, clicks are ignored, and disabledElevation (level 0) applies.
    ElevatedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled && !isLoading,
        colors = ButtonDefaults.elevatedButtonColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLow,
            contentColor = MaterialTheme.colorScheme.primary,
        ),
        elevation = ButtonDefaults.elevatedButtonElevation(
            defaultElevation = elevation,
            pressedElevation = RevCollTokens.ElevationLevel1,
            focusedElevation = RevCollTokens.elevationLevel2,
            hoveredElevation = RevCollTokens.ElevationLevel3,
            disabledElevation = RevCollTokens.ElevationLevel0,
        ),
        interactionSource = interactionSource,
    ) {
        // While loading, the label is not drawn at all, and the indicator takes the same primary
        // color as the content.
        if (isLoading) {
            RevCollLoadingIndicator(
                modifier = Modifier.size(ProgressSize.small),
                color = MaterialTheme.colorScheme.primary,
                )
        } else {
            // The label uses the button's content color, which is primary.
            Text(text = text)
        }
    }
}

// ─── Previews ────────────────────────────────────────────────────────────────

@Preview(showBackground = true, backgroundColor = 0xFF0D0D0D, widthDp = 400)
@Composable
private fun RevCollElevatedButtonEnabledPreview() {
    RevCollTheme {
        RevCollElevatedButton(text = "ELEVATED", onClick = {}, modifier = Modifier.fillMaxWidth())
    }
}

/**
 * This preview and the loading one both render a disabled button; only the loading one replaces
 * the label.
 */
@Preview(showBackground = true, backgroundColor = 0xFF0D0D0D, widthDp = 400)
@Composable
private fun RevCollElevatedButtonDisabledPreview() {
    RevCollTheme {
        RevCollElevatedButton(text = "ELEVATED", onClick = {}, enabled = false, modifier = Modifier.fillMaxWidth())
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF0D0D0D, widthDp = 400)
@Composable
private fun RevCollElevatedButtonLoadingPreview() {
    RevCollTheme {
        RevCollElevatedButton(text = "ELEVATED", onClick = {}, isLoading = true, modifier = Modifier.fillMaxWidth())
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF0D0D0D, widthDp = 400)
@Composable
private fun ButtonHierarchyPreview() {
    // Stacks the five button variants with small spacing and medium padding, in the order their
    // labels give, from primary down to tertiary.
    RevCollTheme {
        androidx.compose.foundation.layout.Column(
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(
                RevCollTokens.spacingSmall,
            ),
            modifier = Modifier.padding(RevCollTokens.spacingMedium),
        ) {
            PrimaryButton("PRIMARY — FILLED", onClick = {}, modifier = Modifier.fillMaxWidth())
            TonalButton("SECONDARY — TONAL", onClick = {}, modifier = Modifier.fillMaxWidth())
            RevCollElevatedButton("SECONDARY ALT — ELEVATED", onClick = {}, modifier = Modifier.fillMaxWidth())
            RevCollOutlinedButton("SECONDARY ALT — OUTLINED", onClick = {}, modifier = Modifier.fillMaxWidth())
            RevCollTextButton("TERTIARY — TEXT", onClick = {}, modifier = Modifier.fillMaxWidth())
        }
    }
}
