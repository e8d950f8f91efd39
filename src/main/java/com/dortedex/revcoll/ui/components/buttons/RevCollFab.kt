/*
 * Four composables wrap the Material 3 floating action buttons: regular, small, large and
 * extended. All four share one look: a primaryContainer background, onPrimaryContainer content,
 * and the same elevation set. Each one hands its arguments straight to the matching Material
 * component. Colours are read from MaterialTheme during composition, so they follow whichever
 * theme wraps the caller. The extended variant builds its own row, with the icon first and then a
 * label that animates. Two previews render every variant inside RevCollTheme.
 */
package com.dortedex.revcoll.ui.components.buttons

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LargeFloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.revcoll.ui.theme.MotionTokens
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

/**
 * The content slot is passed through unchanged, so the caller supplies the icon and its content
 * description. Pressing switches the elevation to ElevationLevel1 and hovering to ElevationLevel4,
 * while focus keeps the resting ElevationLevel3.
 */
@Composable
fun RevCollFab(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) =
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.primaryContainer,
        contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
        elevation = FloatingActionButtonDefaults.elevation(
            defaultElevation = RevCollTokens.ElevationLevel3,
            pressedElevation = RevCollTokens.ElevationLevel1,
            focusedElevation = RevCollTokens.ElevationLevel3,
            hoveredElevation = RevCollTokens.ElevationLevel4
        ),
        content = content
    )

/**
 * The colours and elevation are the same as RevCollFab, and only the Material size differs. Each
 * variant repeats the elevation block, so a change to it must be made in all four.
 */
@Composable
fun RevCollSmallFab(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable (() -> Unit)) =
    SmallFloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.primaryContainer,
        contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
        elevation = FloatingActionButtonDefaults.elevation(
            defaultElevation = RevCollTokens.ElevationLevel3,
            pressedElevation = RevCollTokens.ElevationLevel1,
            focusedElevation = RevCollTokens.ElevationLevel3,
            hoveredElevation = RevCollTokens.ElevationLevel4
        ),
        content = content,
    )

/**
 * This is the large variant with the same styling, and its content is passed through as the
 * button's only child.
 */
@Composable
fun RevCollLargeFab(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable (() -> Unit)) =
    LargeFloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.primaryContainer,
        contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
        elevation = FloatingActionButtonDefaults.elevation(
            defaultElevation = RevCollTokens.ElevationLevel3,
            pressedElevation = RevCollTokens.ElevationLevel1,
            focusedElevation = RevCollTokens.ElevationLevel3,
            hoveredElevation = RevCollTokens.ElevationLevel4
        ),
        content = content,
    )

/**
 * This uses the content-slot overload with a hand-built label instead of Material's
 * text/icon/expanded overload, so the collapse animation is defined here. The label expands over
 * 250 ms with decelerate easing and shrinks over 200 ms with accelerate easing. expanded defaults
 * to true, so the label shows unless a caller collapses it.
 */
@Composable
fun RevCollExtendedFab(
    onClick: () -> Unit,
    text: @Composable () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    expanded: Boolean = true,
) = ExtendedFloatingActionButton(
    onClick, modifier,
    containerColor = MaterialTheme.colorScheme.primaryContainer,
    contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
    elevation = FloatingActionButtonDefaults.elevation(
        defaultElevation = RevCollTokens.ElevationLevel3,
        pressedElevation = RevCollTokens.ElevationLevel1,
        focusedElevation = RevCollTokens.ElevationLevel3,
        hoveredElevation = RevCollTokens.ElevationLevel4
    ),
    content = {
        icon()
        // The label slides in and out horizontally next to the icon
        AnimatedVisibility(
            visible = expanded,
            enter = expandHorizontally(
                animationSpec = tween(
                    250,
                    easing = MotionTokens.EasingEmphasizedDecelerate
                )
            ),
            exit = shrinkHorizontally(
                animationSpec = tween(
                    200,
                    easing = MotionTokens.EasingEmphasizedAccelerate
                )
            )
        ) {
            // The spacer sits inside AnimatedVisibility so the gap collapses together with the
            // label. If it were outside, a collapsed button would keep empty space after the icon.
            Spacer(Modifier.width(RevCollTokens.spacingSmall))
            // The caller's text stays in composition only while it is visible or animating out.
            text()
        }
    }
)

/**
 * This stacks the small, regular and large variants in one column so their sizes can be compared
 * side by side.
 */
@Preview
@Composable
private fun FabSizesPreview() = RevCollTheme {
    Surface(modifier = Modifier.padding(90.dp)) {
        Column {
            // The handlers are empty and the content descriptions are null because this is
            // preview-only. A null description leaves the icon unannounced by accessibility
            // services.
            RevCollSmallFab(onClick = {}) { Icon(Icons.Default.Add, null) }
            RevCollFab(onClick = {}) { Icon(Icons.Default.Add, null) }
            RevCollLargeFab(onClick = {}) { Icon(Icons.Default.Add, null) }
        }
    }
}

/**
 * The extended FAB is previewed at its default expanded state, with both the icon and the label
 * shown.
 */
@Preview
@Composable
private fun ExtendedFabPreview() = RevCollTheme {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .padding(RevCollTokens.spacingLarge)
    ) {
        // Bottom arrangement together with End alignment pins the single child to the bottom end
        // of the full-size surface.
        Column(verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.End) {
            RevCollExtendedFab(
                onClick = {},
                text = { Text("Extended FAB") },
                icon = { Icon(Icons.Default.Add, null) }
            )
        }
    }
}
