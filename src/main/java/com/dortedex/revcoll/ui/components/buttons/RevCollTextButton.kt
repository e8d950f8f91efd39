/*
 * Renders a Material 3 text button that swaps its label for a small loading indicator while
 * isLoading is true and takes clicks only when the button is neither disabled nor loading. The
 * label and the indicator both use the theme's primary color, so the loading state keeps the
 * label's color. Three previews show the enabled, disabled and loading states inside RevCollTheme.
 */
package com.dortedex.revcoll.ui.components.buttons

import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.components.indicators.ProgressSize
import com.dortedex.revcoll.ui.components.indicators.RevCollLoadingIndicator
import com.dortedex.revcoll.ui.theme.RevCollTheme

@Composable
fun RevCollTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
) {
    // The passed enabled flag is combined with isLoading, so enabled=true with isLoading=true
    // still gives a disabled button and onClick is not called while loading.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled && !isLoading,
        colors =
            ButtonDefaults.textButtonColors(
                contentColor = MaterialTheme.colorScheme.primary,
            ),
    ) {
        // Only one child is ever shown: the indicator at ProgressSize.small replaces the text
        // while loading.
        if (isLoading) {
            RevCollLoadingIndicator(
                modifier = Modifier.size(ProgressSize.small),
                color = MaterialTheme.colorScheme.primary,
            )
        } else {
            Text(
                text = text,
            )
        }
    }
}

/**
 * Each preview wraps the button in RevCollTheme so the MaterialTheme colors read inside come from
 * the app theme.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun RevCollTextButtonEnabledPreview() {
    RevCollTheme {
        RevCollTextButton(
            text = "Text Button",
            onClick = {},
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun RevCollTextButtonDisabledPreview() {
    RevCollTheme {
        RevCollTextButton(
            text = "Text Button",
            onClick = {},
            enabled = false,
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun RevCollTextButtonLoadingPreview() {
    RevCollTheme {
        RevCollTextButton(
            text = "Text Button",
            onClick = {},
            isLoading = true,
        )
    }
}
