/*
 * Draws a section title as uppercase label text in the theme's primary colour, and two previews
 * render it inside the app theme.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.dortedex.revcoll.ui.theme.RevCollTheme

@Composable
fun SectionHeader(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text.uppercase(),
        modifier = modifier,
        color = MaterialTheme.colorScheme.primary.copy(alpha = 0.8f),
        style = MaterialTheme.typography.labelMedium.copy(
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 0.5.sp
        )
    )
}

/**
 * The previews wrap the header in RevCollTheme because its colour and type style are read from
 * MaterialTheme.
 */
@Preview
@Composable
private fun SectionHeaderSystemStatusPreview() {
    RevCollTheme {
        SectionHeader(text = "System Status")
    }
}

@Preview
@Composable
private fun SectionHeaderQuickActionsPreview() {
    RevCollTheme {
        SectionHeader(text = "Quick Actions")
    }
}
