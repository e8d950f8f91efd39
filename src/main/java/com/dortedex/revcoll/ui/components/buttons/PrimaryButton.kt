/*
 * Renders a filled Material 3 button that can show a loading spinner instead of its label. It
 * watches its own press state and animates its resting elevation between two theme tokens. A
 * single flag, computed from enabled and isLoading, decides whether the button is enabled. The
 * three previews show the default, disabled and loading states inside RevCollTheme.
 */
package com.dortedex.revcoll.ui.components.buttons

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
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
 * PrimaryButton — Filled button with loading state support.
 *
 * CONTRACT:
 * - enabled=false disables all interaction. No independent enable/disable pathway.
 * - onClick does NOT fire when enabled=false.
 * - isLoading=true shows inline RevCollLoadingIndicator in place of label.
 * - isLoading=true implies enabled=false internally.
 *
 * @param text Button label
 * @param onClick Click callback — does not fire when disabled
 * @param enabled Enable/disable toggle
 * @param isLoading Shows inline spinner and implies disabled state
 * @param modifier Modifier for additional styling
 *
 * @see com.dortedex.revcoll.ui.theme.RevCollTheme
 * @see com.dortedex.revcoll.ui.theme.RevCollTokens
 */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false
) {
    // remember keeps one interaction source across recompositions. Button reports presses into it,
    // so a new source on each recomposition would lose the pressed state.
    val interactionSource = remember { MutableInteractionSource() }
    // This is recomposition state that turns true while Button reports an active press through the
    // shared source.
    val isPressed by interactionSource.collectIsPressedAsState()

    // Over 150 ms, elevation goes from elevationLevel2 to ElevationLevel1 on press and back on
    // release. The animated value becomes defaultElevation, so the resting elevation follows the
    // press smoothly.
    val animatedElevation by animateDpAsState(
        targetValue = if (isPressed) {
            RevCollTokens.ElevationLevel1
        } else {
            RevCollTokens.elevationLevel2
        },
        animationSpec = tween(
            durationMillis = 150,
            easing = MotionTokens.EasingStandard
        ),
        label = "ButtonElevation"
    )

    // enabled=true with isLoading=true gives false, and so does enabled=false with
    // isLoading=false. The button is enabled only when enabled is true and isLoading is false.
    val effectiveEnabled = enabled && !isLoading

    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = effectiveEnabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary
        ),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = animatedElevation,
            pressedElevation = RevCollTokens.ElevationLevel1,
            focusedElevation = RevCollTokens.elevationLevel2,
            hoveredElevation = RevCollTokens.ElevationLevel3,
            disabledElevation = RevCollTokens.ElevationLevel0
        ),
        interactionSource = interactionSource
    ) {
        // The spinner uses onPrimary, the same color as the label, so it stays visible on the
        // primary container.
        if (isLoading) {
            RevCollLoadingIndicator(
                modifier = Modifier.size(ProgressSize.small),
                color = MaterialTheme.colorScheme.onPrimary
            )
        } else {
            Text(text = text)
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PrimaryButtonEnabledPreview() {
    RevCollTheme {
        PrimaryButton(
            text = "Submit Clearance",
            onClick = { /* preview */ }
        )
    }
}

/**
 * With enabled=false, Button applies disabledElevation (ElevationLevel0) and its disabled colors.
 */
@Preview(showBackground = true)
@Composable
private fun PrimaryButtonDisabledPreview() {
    RevCollTheme {
        PrimaryButton(
            text = "Submit Clearance",
            onClick = { /* preview */ },
            enabled = false
        )
    }
}

/**
 * Here enabled keeps its default of true, but isLoading makes effectiveEnabled false, so this
 * preview is both disabled and showing the spinner.
 */
@Preview(showBackground = true)
@Composable
private fun PrimaryButtonLoadingPreview() {
    RevCollTheme {
        PrimaryButton(
            text = "Submit Clearance",
            onClick = { /* preview */ },
            isLoading = true
        )
    }
}
