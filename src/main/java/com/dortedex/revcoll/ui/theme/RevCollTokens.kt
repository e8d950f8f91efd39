/*
 * Shared dp sizes for spacing, corners, elevation and leading content, plus a composable accessor
 * for the theme's background colour. Many names carry the same value, such as spacingXS and
 * spacingXSmall at 4 dp, yet they are separate vals, so changing one leaves its twins as they
 * were.
 */
package com.dortedex.revcoll.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Spacing, corner, elevation and leading-content sizes shared by the screens.
 */
object RevCollTokens {
    val spacingMicro = 2.dp
    val spacingXS = 4.dp
    val spacingXSmall = 4.dp
    val spacingSmall = 8.dp
    val spaceSm = 8.dp
    val spacing = 8.dp
    val contentSpacingSmall = 8.dp
    val spacingM = 12.dp
    val spacingMedium = 16.dp
    val spaceMd = 16.dp
    val spacingHorizontalScreenPadding = 16.dp
    val spacingL = 24.dp
    val spacingLarge = 24.dp
    val spaceXl = 32.dp
    val spacingXL = 32.dp
    val spacingXXL = 48.dp

    val cornerSmall = 8.dp
    val cornerMedium = 12.dp
    val CornerRadiusMedium = 12.dp
    val cornerExpressiveSmall = 12.dp
    val cornerLarge = 16.dp
    val cornerExpressiveMedium = 20.dp

    val elevationNone = 0.dp
    val ElevationLevel0 = 0.dp
    val ElevationLevel1 = 1.dp
    val elevationSmall = 1.dp
    val elevationLevel2 = 3.dp
    val elevationMedium = 3.dp
    val ElevationLevel3 = 6.dp
    val ElevationLevel4 = 8.dp

    val leadingContentSmall = 32.dp
    val leadingContentMedium = 40.dp
    val leadingContentLarge = 56.dp

    /**
     * A getter, not a stored value: it reads the nearest MaterialTheme colour scheme on each
     * access, so it can only be read inside a composition.
     */
    val Background: Color
        @Composable get() = MaterialTheme.colorScheme.background
}
