/*
 * Declares the Cairo font family from five bundled font resources and builds a Material 3
 * Typography that uses it for all fifteen text styles. AlKafaatTheme passes this typography to
 * MaterialTheme, so any text using a MaterialTheme.typography style renders in Cairo.
 */
package com.example.alkafaatandroid.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.example.alkafaatandroid.R

/**
 * Each entry maps one resource to a weight. The styles below request only these five weights, so
 * every style resolves to a bundled face.
 */
val Cairo = FontFamily(
    Font(R.font.cairo_regular,   FontWeight.Normal),
    Font(R.font.cairo_medium,    FontWeight.Medium),
    Font(R.font.cairo_semibold,  FontWeight.SemiBold),
    Font(R.font.cairo_bold,      FontWeight.Bold),
    Font(R.font.cairo_extrabold, FontWeight.ExtraBold),
)

/**
 * Each TextStyle replaces the Material default in full, so headline through label styles leave
 * letterSpacing unspecified, while display styles set it to 0. Display, headline, titleLarge and
 * titleMedium use a line height 8sp above the font size, for example 52sp gives 60sp. Body styles
 * use 1.5 times the size: 16 gives 24, 14 gives 21, and 12 gives 18. Weight steps down from
 * ExtraBold to Bold to SemiBold to Normal. Labels use Medium.
 */
val AlKafaatTypography = Typography(
    displayLarge   = TextStyle(fontFamily = Cairo, fontWeight = FontWeight.ExtraBold, fontSize = 52.sp, lineHeight = 60.sp, letterSpacing = 0.sp),
    displayMedium  = TextStyle(fontFamily = Cairo, fontWeight = FontWeight.ExtraBold, fontSize = 42.sp, lineHeight = 50.sp, letterSpacing = 0.sp),
    displaySmall   = TextStyle(fontFamily = Cairo, fontWeight = FontWeight.Bold,      fontSize = 34.sp, lineHeight = 42.sp, letterSpacing = 0.sp),
    headlineLarge  = TextStyle(fontFamily = Cairo, fontWeight = FontWeight.Bold,      fontSize = 30.sp, lineHeight = 38.sp),
    headlineMedium = TextStyle(fontFamily = Cairo, fontWeight = FontWeight.Bold,      fontSize = 26.sp, lineHeight = 34.sp),
    headlineSmall  = TextStyle(fontFamily = Cairo, fontWeight = FontWeight.Bold,      fontSize = 22.sp, lineHeight = 30.sp),
    titleLarge     = TextStyle(fontFamily = Cairo, fontWeight = FontWeight.Bold,      fontSize = 20.sp, lineHeight = 28.sp),
    titleMedium    = TextStyle(fontFamily = Cairo, fontWeight = FontWeight.SemiBold,  fontSize = 16.sp, lineHeight = 24.sp),
    titleSmall     = TextStyle(fontFamily = Cairo, fontWeight = FontWeight.SemiBold,  fontSize = 14.sp, lineHeight = 20.sp),
    bodyLarge      = TextStyle(fontFamily = Cairo, fontWeight = FontWeight.Normal,    fontSize = 16.sp, lineHeight = 24.sp),
    bodyMedium     = TextStyle(fontFamily = Cairo, fontWeight = FontWeight.Normal,    fontSize = 14.sp, lineHeight = 21.sp),
    bodySmall      = TextStyle(fontFamily = Cairo, fontWeight = FontWeight.Normal,    fontSize = 12.sp, lineHeight = 18.sp),
    labelLarge     = TextStyle(fontFamily = Cairo, fontWeight = FontWeight.Medium,    fontSize = 14.sp, lineHeight = 20.sp),
    labelMedium    = TextStyle(fontFamily = Cairo, fontWeight = FontWeight.Medium,    fontSize = 12.sp, lineHeight = 16.sp),
    labelSmall     = TextStyle(fontFamily = Cairo, fontWeight = FontWeight.Medium,    fontSize = 11.sp, lineHeight = 15.sp),
)
