/*
 * Plays a timed splash sequence, then replaces itself in the back stack with the chosen
 * destination. SplashScreen holds three Animatable values and drives them from one LaunchedEffect
 * coroutine. On each recomposition it reads their current values and passes them as plain floats
 * to the stateless SplashScreenContent, which turns them into a pixel offset and alpha values. The
 * previews call the content directly with fixed values, one for each stage of the sequence.
 */
package com.dortedex.revcoll.ui.splash

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.navigation.Screen
import com.dortedex.revcoll.ui.theme.MotionTokens
import com.dortedex.revcoll.ui.theme.RevCollTheme
import com.dortedex.revcoll.ui.theme.RevCollTokens

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Logo size for splash animation.
 */
private val LogoSize = 120.dp

/**
 * Distance logo slides up.
 */
private val LogoSlideDistance = 80.dp

/**
 * Because the coroutine runs these steps in order, the screen lasts about 1900 ms in all: 100 +
 * 150 + 500 + 250 + 500 + 400.
 */
private const val SplashDelayMs = 100L
private const val LogoAnimMs = 400
private const val TitleDelayMs = 150L
private const val TitleAnimMs = 500
private const val SubtitleDelayMs = 250L
private const val SubtitleAnimMs = 500
private const val NavigateDelayMs = 400L

/**
 * Splash screen with logo animation: slides up, title, subtitle.
 * Navigates to [nextDestination] after animations complete.
 */
@Composable
fun SplashScreen(
    navController: NavController,
    nextDestination: String,
) {
    // Remembered so the values survive recomposition; each starts at 0f, which means centered or
    // invisible.
    val logoOffsetY = remember { Animatable(0f) }
    val titleAlpha = remember { Animatable(0f) }
    val subtitleAlpha = remember { Animatable(0f) }

    // Keyed on Unit, so the sequence runs once while the screen stays composed; leaving
    // composition cancels the coroutine, including the pending navigation.
    LaunchedEffect(Unit) {
        delay(SplashDelayMs)
        // The child coroutine lets the logo slide run alongside the later steps: it spans 100–500
        // ms while the title begins at 250 ms.
        launch {
            logoOffsetY.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = LogoAnimMs,
                    easing = MotionTokens.EasingEmphasizedDecelerate,
                ),
            )
        }
        delay(TitleDelayMs)
        // animateTo suspends until it finishes, so the next delay counts from the title's end at
        // 750 ms; the subtitle then runs from 1000 to 1500 ms.
        titleAlpha.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = TitleAnimMs,
                easing = MotionTokens.easingStandardDecelerate,
            ),
        )
        delay(SubtitleDelayMs)
        subtitleAlpha.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = SubtitleAnimMs,
                easing = MotionTokens.easingStandardDecelerate,
            ),
        )
        delay(NavigateDelayMs)
        // Any string other than "home" or "setup" falls through to Login.
        val destination = when (nextDestination) {
            "home" -> Screen.Home
            "setup" -> Screen.SetupWizard
            else -> Screen.Login
        }
        navController.navigate(destination) {
            // Removes the splash entry, and everything above it, so Back does not return here;
            // this only matches if the route was built with the same nextDestination value.
            popUpTo(Screen.Splash(nextDestination)) { inclusive = true }
        }
    }

    // Reading .value during composition makes this function recompose on each animation frame.
    SplashScreenContent(
        logoOffsetFraction = logoOffsetY.value,
        titleAlpha = titleAlpha.value,
        subtitleAlpha = subtitleAlpha.value,
    )
}

/**
 * Stateless splash screen UI content.
 *
 * @param logoOffsetFraction 0f = centered, 1f = fully slid up (Animatable from SplashScreen)
 * @param titleAlpha 0f to 1f
 * @param subtitleAlpha 0f to 1f
 */
@Composable
internal fun SplashScreenContent(
    logoOffsetFraction: Float,
    titleAlpha: Float,
    subtitleAlpha: Float,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    // The fraction scales the slide distance before rounding to pixels: 0.5 at density 2 gives 40
    // dp, which is 80 px.
    val logoOffsetPx = with(density) {
        (LogoSlideDistance * logoOffsetFraction).roundToPx()
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.revcoll_logo),
                contentDescription = stringResource(R.string.app_name),
                modifier = Modifier
                    .size(LogoSize)
                    .offset { IntOffset(0, -logoOffsetPx) },
            )

            Spacer(modifier = Modifier.height(RevCollTokens.spacingLarge))

            Text(
                text = stringResource(R.string.app_name),
                style = MaterialTheme.typography.headlineLarge,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.alpha(titleAlpha),
            )

            Spacer(modifier = Modifier.height(RevCollTokens.spacingXS))

            Text(
                text = stringResource(R.string.app_subtitle),
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.alpha(subtitleAlpha),
            )
        }
    }
}

/**
 * Shows the starting state, with the logo centered and both texts hidden.
 */
@Preview(name = "Splash – Initial", showBackground = true)
@Composable
private fun SplashScreenInitialPreview() {
    RevCollTheme {
        SplashScreenContent(
            logoOffsetFraction = 0f,
            titleAlpha = 0f,
            subtitleAlpha = 0f,
        )
    }
}

/**
 * Shows the logo halfway through its slide, with both texts still hidden.
 */
@Preview(name = "Splash – Sliding", showBackground = true)
@Composable
private fun SplashScreenSlidingPreview() {
    RevCollTheme {
        SplashScreenContent(
            logoOffsetFraction = 0.5f,
            titleAlpha = 0f,
            subtitleAlpha = 0f,
        )
    }
}

/**
 * Shows the logo fully slid up and only the title visible.
 */
@Preview(name = "Splash – Title Visible", showBackground = true)
@Composable
private fun SplashScreenTitlePreview() {
    RevCollTheme {
        SplashScreenContent(
            logoOffsetFraction = 1f,
            titleAlpha = 1f,
            subtitleAlpha = 0f,
        )
    }
}

/**
 * Shows the final frame that is held until navigation.
 */
@Preview(name = "Splash – Complete", showBackground = true)
@Composable
private fun SplashScreenCompletePreview() {
    RevCollTheme {
        SplashScreenContent(
            logoOffsetFraction = 1f,
            titleAlpha = 1f,
            subtitleAlpha = 1f,
        )
    }
}
