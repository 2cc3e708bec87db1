/*
 * Defines the brand colours, builds a light and a dark Material 3 colour scheme from them, and
 * exposes AlKafaatTheme to pick one. The theme chooses a scheme from the darkTheme flag, which
 * defaults to the system setting. It syncs the Activity's status bar colour and icon contrast to
 * that scheme, then hands the scheme, AlKafaatShapes and AlKafaatTypography to MaterialTheme for
 * all nested content.
 */
package com.example.alkafaatandroid.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

// ── Brand palette ─────────────────────────────────────────────────────────────
val Gold        = Color(0xFFE9A81C)
/**
 * Used as the light scheme's secondary and as the dark scheme's primaryContainer.
 */
val GoldDeep    = Color(0xFFC88B0A)
/**
 * Used as the light primaryContainer, and as content colour on the dark primary and secondary
 * containers.
 */
val GoldPale    = Color(0xFFFFE9BE)

/**
 * Used as content colour on Gold in both schemes, as the light scheme's text and scrim colour, and
 * as the dark background.
 */
val Ink         = Color(0xFF08080F)
/**
 * Used as the light background, surface and lowest container, and as the dark scheme's text
 * colour.
 */
val Paper       = Color(0xFFFFFFFF)
/**
 * Used only as the light scheme's surfaceVariant.
 */
val Mist        = Color(0xFFF4F4F9)
/**
 * Used as onSurfaceVariant in both schemes.
 */
val Ash         = Color(0xFF8C8C9E)

/**
 * Used only as the light tertiary; the dark scheme sets its own tertiary value.
 */
val Teal        = Color(0xFF0E7C66)
/**
 * Used as the light tertiaryContainer and the dark onTertiaryContainer.
 */
val TealPale    = Color(0xFFB9F0DF)

// ── Light color scheme ───────────────────────────────────────────────────────
// Background = white, Accent = gold
private val LightColors = lightColorScheme(
    primary                = Gold,
    onPrimary              = Ink,
    primaryContainer       = GoldPale,
    onPrimaryContainer     = Ink,

    secondary              = GoldDeep,
    onSecondary            = Paper,
    secondaryContainer     = Color(0xFFF6E3C4),
    onSecondaryContainer   = Color(0xFF4A3300),

    tertiary               = Teal,
    onTertiary             = Paper,
    tertiaryContainer      = TealPale,
    onTertiaryContainer    = Color(0xFF00201A),

    error                  = Color(0xFFDC2626),
    onError                = Paper,
    errorContainer         = Color(0xFFFFDAD4),
    onErrorContainer       = Color(0xFF410E0B),

    background             = Paper,       // white background
    onBackground           = Ink,

    surface                = Paper,
    onSurface              = Ink,
    surfaceVariant         = Mist,
    onSurfaceVariant       = Ash,

    outline                = Color(0xFFD3D1D9),
    outlineVariant         = Color(0xFFE7E6EC),

    // Surface container levels, lowest to highest.
    surfaceContainerLowest  = Paper,
    surfaceContainerLow     = Color(0xFFF9F8FB),
    surfaceContainer        = Color(0xFFF3F2F6),
    surfaceContainerHigh    = Color(0xFFEDECF1),
    surfaceContainerHighest = Color(0xFFE7E6EC),

    scrim                   = Ink,
)

// ── Dark color scheme ────────────────────────────────────────────────────────
// Gold accents on a near-black background
private val DarkColors = darkColorScheme(
    primary                = Gold,
    onPrimary              = Ink,
    primaryContainer       = GoldDeep,
    onPrimaryContainer     = GoldPale,

    secondary              = Gold,
    onSecondary            = Ink,
    secondaryContainer     = Color(0xFF4A3300),
    onSecondaryContainer   = GoldPale,

    tertiary               = Color(0xFF4FD8B8),
    onTertiary             = Color(0xFF00382E),
    tertiaryContainer      = Color(0xFF0E5C4C),
    onTertiaryContainer    = TealPale,

    error                  = Color(0xFFFFB4A9),
    onError                = Color(0xFF680003),
    errorContainer         = Color(0xFF930006),
    onErrorContainer       = Color(0xFFFFDAD4),

    background             = Ink,         // dark background
    onBackground           = Paper,

    surface                = Color(0xFF121219),
    onSurface              = Paper,
    surfaceVariant         = Color(0xFF1F1F2E),
    onSurfaceVariant       = Ash,

    outline                = Color(0xFF3D3D4B),
    outlineVariant         = Color(0xFF2A2A36),

    surfaceContainerLowest  = Color(0xFF040407),
    surfaceContainerLow     = Color(0xFF121219),
    surfaceContainer        = Color(0xFF17171F),
    surfaceContainerHigh    = Color(0xFF1F1F2A),
    surfaceContainerHighest = Color(0xFF292936),

    scrim                   = Color(0xFF000000),
)

/**
 * AlKafaatTheme — controls the app look:
 *  • Light mode → white background, gold accents
 *  • Dark mode  → near-black background, gold accents
 *
 * Outside edit mode the status bar takes the scheme's background colour.
 */
@Composable
fun AlKafaatTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // Both schemes are built once at file level, so changing darkTheme only swaps which object is
    // passed on.
    val scheme = if (darkTheme) DarkColors else LightColors
    val view = LocalView.current
    // Layout previews run in edit mode, where the host view has no Activity window, so the window
    // update is skipped there.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the window only gets values from a
        // committed scheme and is refreshed whenever the theme recomposes.
        SideEffect {
            // The host view's context must be the Activity itself, because the cast is unchecked.
            val window = (view.context as Activity).window
            // The bar takes the scheme background: Paper in light mode, Ink in dark mode.
            window.statusBarColor = scheme.background.toArgb()
            // True requests dark status-bar icons, so light mode gets dark icons on Paper and dark
            // mode gets light icons on Ink.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !darkTheme
        }
    }
    // MaterialTheme passes these values to content through composition locals, where
    // MaterialTheme.colorScheme, shapes and typography read them.
    MaterialTheme(
        colorScheme = scheme,
        shapes      = AlKafaatShapes,
        typography  = AlKafaatTypography,
        content     = content
    )
}
