/*
 * Shows the localized validate label as a single Text. The RowScope receiver restricts calls to
 * row-scoped content.
 */
package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dortedex.revcoll.R

@Composable
internal fun RowScope.ImportStepValidateLabel() {
    Text(stringResource(R.string.fdms_pfx_validate))
}
