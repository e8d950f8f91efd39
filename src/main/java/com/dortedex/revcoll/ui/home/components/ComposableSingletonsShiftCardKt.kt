/*
 * Holds fixed composable lambdas that are each built once and then handed out by getter functions,
 * so callers reuse one stored instance rather than creating a new one on each call. Some lambdas
 * are small UI pieces: button labels, a compact progress spinner and a two-line heading. Others
 * render ShiftCard in its error, idle and active states, with no-op refresh and click callbacks.
 * None of them captures outside state. The ones that read LocalContentColor.current take the color
 * from wherever they are invoked.
 */
package com.dortedex.revcoll.ui.home.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dortedex.revcoll.data.database.entities.ShiftEntity
import com.dortedex.revcoll.ui.theme.RevCollTokens

// Non-capturing composable content shared by the shift card and its previews.
internal object ComposableSingletonsShiftCardKt {
    /**
     * Emits no UI when invoked, so it can fill a content slot that should stay visually empty.
     */
    private val lambda_410587197: @Composable () -> Unit = {}

    /**
     * The RowScope receiver lets this label be passed to any slot typed as RowScope content; that
     * type differs from lambda_1861270449's plain () -> Unit.
     */
    private val lambda_1548704563: @Composable RowScope.() -> Unit = {
        Text(text = "Start Shift")
    }

    /**
     * Error state: no shift and an error message.
     */
    private val lambda_784770835: @Composable () -> Unit = {
        ShiftCard(
            duration = null,
            activeShift = null,
            availableShifts = emptyList(),
            errorMessage = "Network error: Unable to connect to server",
            onRefresh = {},
            onClick = {},
            modifier = Modifier.padding(RevCollTokens.spacingMedium)
        )
    }

    /**
     * Idle state: no shift and no error.
     */
    private val lambda_1341736582: @Composable () -> Unit = {
        ShiftCard(
            duration = null,
            activeShift = null,
            availableShifts = emptyList(),
            onRefresh = {},
            onClick = {},
            modifier = Modifier.padding(RevCollTokens.spacingMedium)
        )
    }

    private val lambda_1861270449: @Composable () -> Unit = {
        Text(
             text =  "End Shift"
        )
    }

    /**
     * Active state: a STARTED shift.
     */
    private val lambda_558347627: @Composable () -> Unit = {
        ShiftCard(
            duration = null,
            activeShift = ShiftEntity(
                1L,
                100L,
                "John Doe",
                shiftStatus = "STARTED",
                shiftType = "Morning Shift",
                assignedArea = "Zone A"
            ),
            availableShifts = emptyList(),
            onRefresh = {},
            onClick = {},
            modifier = Modifier.padding(RevCollTokens.spacingMedium)
        )
    }

    /**
     * Sized by the spacingLarge token with a 2.dp stroke. Because the color comes from
     * LocalContentColor, the spinner takes on the content color of whatever surface it is placed
     * in.
     */
    private val lambda_1149097179: @Composable () -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.Companion.size(RevCollTokens.spacingLarge),
            strokeWidth = 2.dp,
            color = LocalContentColor.current
        )
    }

    /**
     * Emits two Texts and a 4.dp Spacer with no layout wrapper of its own. Their arrangement
     * therefore depends on the caller's container: a Column stacks them, while a Row would lay
     * them side by side. Both texts follow the surrounding LocalContentColor.
     */
    private val lambda_348832590: @Composable () -> Unit = {
        Text(
            text = "Shift In Progress",
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.SemiBold,
            color = LocalContentColor.current
        )
        Spacer(
            modifier = Modifier.height(4.dp)
        )
        Text(
            text = "Change Shift",
            style = MaterialTheme.typography.bodyMedium,
            color = LocalContentColor.current
        )
    }

    /**
     * Each getter returns the same stored lambda on every call and never builds a new one.
     */
    fun `getLambda$_1548704563$app_release`(): @Composable RowScope.() -> Unit {
        return lambda_1548704563
    }

    fun `getLambda$_1861270449$app_release`(): @Composable () -> Unit {
        return lambda_1861270449
    }

    fun `getLambda$_348832590$app_release`(): @Composable () -> Unit {
        return lambda_348832590
    }

    fun `getLambda$_410587197$app_release`(): @Composable () -> Unit {
        return lambda_410587197
    }

    fun `getLambda$_558347627$app_release`(): @Composable () -> Unit {
        return lambda_558347627
    }

    fun `getLambda$1149097179$app_release`(): @Composable () -> Unit {
        return lambda_1149097179
    }

    fun `getLambda$1341736582$app_release`(): @Composable () -> Unit {
        return lambda_1341736582
    }

    fun `getLambda$784770835$app_release`(): @Composable () -> Unit {
        return lambda_784770835
    }
}
