/*
 * Renders the wizard's opening page in a column that fills the space it is given and scrolls. The
 * page shows the app name, read from string resources, as a heading, then a fixed line of intro
 * text in the muted colour. It takes no state and sends no events.
 */
package com.dortedex.revcoll.ui.setup.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * First page of the wizard. It has no inputs; the navigation buttons below it move on.
 */
@Composable
fun WelcomeStep(modifier: Modifier = Modifier) {
    // Scrolling is set before padding, so on a short screen the padded text can still be scrolled
    // fully into view.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(RevCollTokens.spacingMedium),
    ) {
        Text(
            text = stringResource(R.string.app_name),
            style = MaterialTheme.typography.headlineSmall,
            modifier = Modifier.padding(bottom = RevCollTokens.spacingSmall),
        )
        Text(
            text = "This short setup connects the device to your server, a receipt printer and fiscalisation.",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
