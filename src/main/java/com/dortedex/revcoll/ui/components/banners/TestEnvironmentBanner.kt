/*
 * Shows a full-width, warning-coloured strip with an icon and a fixed notice whenever the caller
 * passes visible as true, animating its height in and out. The colours and spacing come from the
 * app theme and tokens, and two previews render the banner inside RevCollTheme in both states.
 */
package com.dortedex.revcoll.ui.components.banners

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Science
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens
import com.dortedex.revcoll.ui.theme.extendedColorScheme

/**
 * Banner shown when the app is running against a test environment.
 * Uses the warning color so the environment is clearly recognisable.
 */
@Composable
fun TestEnvironmentBanner(
    visible: Boolean,
    modifier: Modifier = Modifier,
) {
    // Height expands on enter and shrinks on exit, so content below slides instead of jumping;
    // when hidden, the banner takes no space.
    AnimatedVisibility(
        visible = visible,
        enter = expandVertically(),
        exit = shrinkVertically(),
    ) {
        // The caller's modifier is applied to this Row, not to AnimatedVisibility, so it only
        // takes effect while the banner is shown. Background comes before padding, so the warning
        // colour also fills the padded area.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(MaterialTheme.extendedColorScheme.warning)
                .padding(
                    horizontal = RevCollTokens.spacingMedium,
                    vertical = RevCollTokens.spacingSmall,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The description is null because the text beside the icon already carries the
            // meaning.
            Icon(
                imageVector = Icons.Default.Science,
                contentDescription = null,
                tint = MaterialTheme.extendedColorScheme.onWarning,
            )
            Spacer(Modifier.width(RevCollTokens.spacingSmall))
            // onWarning is the colour paired with the warning background for readable contrast.
            Text(
                text = "TEST ENVIRONMENT - Receipts are not fiscally valid",
                color = MaterialTheme.extendedColorScheme.onWarning,
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

@Preview(name = "Test Env Banner - Visible")
@Composable
private fun TestEnvironmentBannerVisiblePreview() {
    // RevCollTheme provides the theme values the banner reads, such as extendedColorScheme and
    // typography.
    RevCollTheme {
        TestEnvironmentBanner(visible = true)
    }
}

/**
 * Starts with visible set to false, so the preview shows an empty area.
 */
@Preview(name = "Test Env Banner - Hidden")
@Composable
private fun TestEnvironmentBannerHiddenPreview() {
    RevCollTheme {
        TestEnvironmentBanner(visible = false)
    }
}
