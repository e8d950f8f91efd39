/*
 * RevCollTheme chooses a light or dark Material colour scheme together with a matching
 * ExtendedColorScheme of status colours, and provides the latter through a composition local that
 * MaterialTheme.extendedColorScheme reads back. The provider sits outside MaterialTheme, so
 * content sees both sets, picked by the same darkTheme flag. The preview annotations render a
 * composable in both modes, two of them at fixed canvas sizes.
 */
package com.dortedex.revcoll.ui.theme

import android.content.res.Configuration
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

/**
 * Status colours that the Material colour scheme has no slot for.
 */
@Immutable
data class ExtendedColorScheme(
    val success: Color,
    val successContainer: Color,
    val onSuccessContainer: Color,
    val warning: Color,
    val onWarning: Color,
    val warningContainer: Color,
    val onWarningContainer: Color,
    val info: Color,
    val infoContainer: Color,
    val onInfoContainer: Color,
    val toggleCloseActive: Color,
)

/**
 * Every literal is ARGB with alpha FF, so all these colours are fully opaque.
 */
private val LightExtendedColors = ExtendedColorScheme(
    success = Color(0xFF2E7D32),
    successContainer = Color(0xFFC8E6C9),
    onSuccessContainer = Color(0xFF0D3B12),
    warning = Color(0xFF8A5A00),
    onWarning = Color(0xFFFFFFFF),
    warningContainer = Color(0xFFFFE0B2),
    onWarningContainer = Color(0xFF3E2700),
    info = Color(0xFF1565C0),
    infoContainer = Color(0xFFD6E4FF),
    onInfoContainer = Color(0xFF0A2F5C),
    toggleCloseActive = Color(0xFFC62828),
)

/**
 * Several dark values reuse light ones in swapped roles, e.g. onSuccessContainer here is the light
 * successContainer C8E6C9.
 */
private val DarkExtendedColors = ExtendedColorScheme(
    success = Color(0xFF81C784),
    successContainer = Color(0xFF1B5E20),
    onSuccessContainer = Color(0xFFC8E6C9),
    warning = Color(0xFFFFB74D),
    onWarning = Color(0xFF3E2700),
    warningContainer = Color(0xFF5C3D00),
    onWarningContainer = Color(0xFFFFE0B2),
    info = Color(0xFF90CAF9),
    infoContainer = Color(0xFF0D47A1),
    onInfoContainer = Color(0xFFD6E4FF),
    toggleCloseActive = Color(0xFFEF9A9A),
)

/**
 * Defaults to the light set, so reads outside RevCollTheme get light colours instead of failing;
 * being a static local, a change of the provided value recomposes the whole subtree rather than
 * only its readers.
 */
val LocalExtendedColorScheme = staticCompositionLocalOf { LightExtendedColors }

/**
 * Only reads the local, which lets it be ReadOnlyComposable and be written as
 * MaterialTheme.extendedColorScheme next to colorScheme.
 */
val MaterialTheme.extendedColorScheme: ExtendedColorScheme
    @Composable
    @ReadOnlyComposable
    get() = LocalExtendedColorScheme.current

@Composable
fun RevCollTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalExtendedColorScheme provides if (darkTheme) DarkExtendedColors else LightExtendedColors,
    ) {
        // Takes the library's default light and dark schemes; this condition must agree with the
        // one above to keep both palettes in the same mode.
        MaterialTheme(
            colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme(),
            content = content,
        )
    }
}

/** The app theme for previews. */
@Composable
fun RevColPreviewTheme(content: @Composable () -> Unit) {
    // darkTheme keeps its default, isSystemInDarkTheme, which follows the preview's uiMode, so the
    // Dark variants of the preview annotations render dark.
    RevCollTheme(content = content)
}

/** Previews a composable in the light and the dark theme. */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class RevCollPreview

/** Previews a composable on a square canvas in the light and the dark theme. */
@Preview(name = "Light", showBackground = true, widthDp = 600, heightDp = 600)
@Preview(name = "Dark", showBackground = true, widthDp = 600, heightDp = 600, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class RevCollPreviewSquare

/** Previews a composable on a phone-sized canvas in the light and the dark theme. */
@Preview(name = "Light", showBackground = true, widthDp = 360, heightDp = 740)
@Preview(name = "Dark", showBackground = true, widthDp = 360, heightDp = 740, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class RevCollPreviewRegular
