package com.dortedex.revcoll.ui.setup.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dortedex.revcoll.R

// Content of the outlined back button
internal val ActionBackLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_back)) }
