package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.fdms.ApplicableTax
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * One populated tax row with isReloading true, so the reload indicator shows over an existing list
 * rather than an empty one.
 */
val `lambda-1977356689`: @Composable () -> Unit = {
    ApplicableTaxesSection(taxes = listOf(ApplicableTax(taxID = 1, taxCode = "A", taxName = "Standard Rate", taxPercent = 15.0)), isReloading = true, onReload = {}, modifier = Modifier.padding(RevCollTokens.spacingMedium))
}

/**
 * Empty list with no reload in progress, to show the section when there are no taxes.
 */
val `lambda--880913559`: @Composable () -> Unit = {
    ApplicableTaxesSection(taxes = emptyList(), isReloading = false, onReload = {}, modifier = Modifier.padding(RevCollTokens.spacingMedium))
}

/**
 * Four taxes where three have taxPercent 0.0, so zero-rate rows appear beside a non-zero one.
 */
val `lambda--663608189`: @Composable () -> Unit = {
    ApplicableTaxesSection(taxes = listOf(ApplicableTax(taxID = 1, taxCode = "A", taxName = "Standard Rate", taxPercent = 15.0), ApplicableTax(taxID = 2, taxCode = "B", taxName = "Exempt", taxPercent = 0.0), ApplicableTax(taxID = 3, taxCode = "C", taxName = "Zero Rated", taxPercent = 0.0), ApplicableTax(taxID = 4, taxCode = "E", taxName = "Export", taxPercent = 0.0)), isReloading = false, onReload = {}, modifier = Modifier.padding(RevCollTokens.spacingMedium))
}
