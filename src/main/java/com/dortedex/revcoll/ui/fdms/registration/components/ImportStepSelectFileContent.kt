/*
 * Fills a row with a file icon, an 8 dp gap and a localized select-file label. The RowScope
 * receiver means it can only be called inside row-scoped content.
 */
package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.InsertDriveFile
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.R

@Composable
internal fun RowScope.ImportStepSelectFileContent() {
    // The null contentDescription marks the icon as decorative, so the text beside it serves as
    // the accessible label.
    Icon(
        Icons.Default.InsertDriveFile,
        contentDescription = null,
        modifier = Modifier.size(20.dp)
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(stringResource(R.string.fdms_pfx_select_file))
}
