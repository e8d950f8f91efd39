/*
 * Renders a Material 3 filled tonal button with the same loading rules as RevCollTextButton: while
 * isLoading is true the label is replaced by a small loading indicator and the button is disabled.
 * The container uses the theme's secondaryContainer color and the content uses
 * onSecondaryContainer, and the indicator takes that same content color. Three previews in
 * RevCollTheme cover the enabled, disabled and loading states.
 */
package com.dortedex.revcoll.ui.components.buttons

import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.components.indicators.ProgressSize
import com.dortedex.revcoll.ui.components.indicators.RevCollLoadingIndicator
import com.dortedex.revcoll.ui.theme.RevCollTheme

@Composable
fun TonalButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
) {
    // The button counts as enabled only when enabled is true and isLoading is false; for example,
    // enabled=true with isLoading=true gives a disabled button.
    FilledTonalButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled && !isLoading,
        colors =
            ButtonDefaults.filledTonalButtonColors(
                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
            ),
    ) {
        // The indicator is drawn in onSecondaryContainer, the same color as the text it replaces,
        // so it stays visible on the tonal container.
        if (isLoading) {
            RevCollLoadingIndicator(
                modifier = Modifier.size(ProgressSize.small),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
            )
        } else {
            Text(
                text = text,
            )
        }
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun TonalButtonEnabledPreview() {
    RevCollTheme {
        TonalButton(
            text = "Tonal Button",
            onClick = {},
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun TonalButtonDisabledPreview() {
    RevCollTheme {
        TonalButton(
            text = "Tonal Button",
            onClick = {},
            enabled = false,
        )
    }
}

/**
 * This preview shows the indicator in place of the label and the button in its disabled look.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun TonalButtonLoadingPreview() {
    RevCollTheme {
        TonalButton(
            text = "Tonal Button",
            onClick = {},
            isLoading = true,
        )
    }
}
