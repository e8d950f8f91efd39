package com.dortedex.revcoll.ui.fdms.registration.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dortedex.revcoll.R

// Label shown inside the outlined "back" button.
private val backButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.action_back))
}
