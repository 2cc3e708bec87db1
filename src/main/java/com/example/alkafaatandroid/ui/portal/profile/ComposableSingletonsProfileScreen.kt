package com.example.alkafaatandroid.ui.portal.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Language
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.example.alkafaatandroid.R

// Content of the language toggle and logout buttons on the profile screen.

@androidx.compose.runtime.Composable
internal fun androidx.compose.foundation.layout.RowScope.LanguageButtonContent() {
    // The icon is decorative; the text beside it names the action, so screen readers skip it.
    androidx.compose.material3.Icon(
        imageVector = androidx.compose.material.icons.Icons.Filled.Language,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    // Shows the language the button switches to, not the current one.
    val langName = if (com.example.alkafaatandroid.ui.common.LanguageManager.isArabic()) R.string.lang_english else R.string.lang_arabic
    androidx.compose.material3.Text(stringResource(langName), modifier = Modifier.padding(start = 8.dp))
}

/**
 * The RowScope receiver means this must be called inside a Row content lambda, such as a button's.
 */
@androidx.compose.runtime.Composable
internal fun androidx.compose.foundation.layout.RowScope.LogoutButtonContent() {
    // AutoMirrored flips the arrow in right-to-left layouts such as Arabic.
    androidx.compose.material3.Icon(
        imageVector = androidx.compose.material.icons.Icons.AutoMirrored.Filled.Logout,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    androidx.compose.material3.Text(stringResource(R.string.logout), modifier = Modifier.padding(start = 8.dp))
}
