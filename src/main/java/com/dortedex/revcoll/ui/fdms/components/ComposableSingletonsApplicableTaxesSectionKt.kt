/*
 * Three composable lambdas each render ApplicableTaxesSection with the same
 * RevCollTokens.spacingMedium padding and a no-op onRefresh. Only the tax list and the refresh
 * flag change between them: one row while refreshing, an empty list, and four rows. They share no
 * state and need no call order.
 */
package com.dortedex.revcoll.ui.fdms.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortedex.revcoll.ui.fdms.ApplicableTax
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * One populated tax row with isRefreshing true, so the refresh indicator shows over an existing list
 * rather than an empty one.
 */
val `lambda-1977356689`: @Composable () -> Unit = {
    ApplicableTaxesSection(taxes = listOf(ApplicableTax(taxId = 1, taxCode = "A", taxName = "Standard Rate", taxPercent = 15.0)), isRefreshing = true, onRefresh = {}, modifier = Modifier.padding(RevCollTokens.spacingMedium))
}

/**
 * Empty tax list with refresh off, the no-data counterpart of the lambda above.
 */
val `lambda--880913559`: @Composable () -> Unit = {
    ApplicableTaxesSection(taxes = emptyList(), isRefreshing = false, onRefresh = {}, modifier = Modifier.padding(RevCollTokens.spacingMedium))
}

/**
 * Only code A has a nonzero rate (15.0); B, C and E are each 0.0, so one rated row sits beside
 * three at zero.
 */
val `lambda--663608189`: @Composable () -> Unit = {
    ApplicableTaxesSection(taxes = listOf(ApplicableTax(taxId = 1, taxCode = "A", taxName = "Standard Rate", taxPercent = 15.0), ApplicableTax(taxId = 2, taxCode = "B", taxName = "Exempt", taxPercent = 0.0), ApplicableTax(taxId = 3, taxCode = "C", taxName = "Zero Rated", taxPercent = 0.0), ApplicableTax(taxId = 4, taxCode = "E", taxName = "Export", taxPercent = 0.0)), isRefreshing = false, onRefresh = {}, modifier = Modifier.padding(RevCollTokens.spacingMedium))
}
