package com.example.alkafaatandroid.ui.common

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import java.util.Locale

/**
 * Per-app locale, Arabic or English, through AppCompat. With no app locale set the app shows its
 * default (Arabic) texts on every device language but English, which has its own values-en.
 */
object LanguageManager {
    fun isArabic(): Boolean {
        val locales = AppCompatDelegate.getApplicationLocales()
        val language = if (locales.isEmpty) Locale.getDefault().language else locales[0]?.language
        return language != "en"
    }

    fun toggle() {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(if (isArabic()) "en" else "ar"))
    }
}
