/*
 * Receives each list of applicable tax rows read from the database, logs the count and every row,
 * then converts the rows to UI ApplicableTax values and replaces the applicableTaxes list in the
 * view model's UI state.
 */
package com.dortedex.revcoll.ui.fdms

import android.util.Log

import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxEntity
import kotlinx.coroutines.flow.update

class ApplicableTaxesObserver(
    private val viewModel: FdmsManagementViewModel
) : suspend (List<ApplicableTaxEntity>) -> Unit {
    override suspend fun invoke(taxEntities: List<ApplicableTaxEntity>) {
        Log.d("FdmsManagementVM", "observeApplicableTaxes: Received ${taxEntities.size} taxes from database")
        taxEntities.forEachIndexed { i, tax ->
            Log.d("FdmsManagementVM", "observeApplicableTaxes: Tax[$i] - deviceId=${tax.deviceId}, taxId=${tax.taxId}, code=${tax.taxCode}, name='${tax.taxName}', percent=${tax.taxPercent}")
        }
        // Four fields are carried over; deviceId appears only in the log and is not kept in the UI
        // value.
        val applicable = taxEntities.map { tax ->
            com.dortedex.revcoll.ui.fdms.ApplicableTax(
                taxId   = tax.taxId,
                taxCode = tax.taxCode,
                taxName = tax.taxName,
                taxPercent = tax.taxPercent
            )
        }
        Log.d("FdmsManagementVM", "observeApplicableTaxes: Updating UI state with ${applicable.size} taxes")
        // An empty list clears the shown taxes, and other UI fields are left as they were.
        viewModel._uiState.update { it.copy(applicableTaxes = applicable) }
    }
}
