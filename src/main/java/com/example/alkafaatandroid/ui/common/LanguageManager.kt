package com.example.alkafaatandroid.ui.common

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import java.util.Locale

/**
 * Per-app locale, Arabic or English, through AppCompat. With no app locale set the app follows the
 * device's language.
 */
object LanguageManager {
    fun isArabic(): Boolean {
        val locale = AppCompatDelegate.getApplicationLocales()[0] ?: Locale.getDefault()
        return locale.language == "ar"
    }

    fun toggle() {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(if (isArabic()) "en" else "ar"))
    }
}
