/*
 * Supplies the icon-and-label content for two row-scoped buttons on the profile screen: one offers
 * a language switch and one logs out. Each draws an 18 dp icon with a null content description,
 * marking it decorative, then a text label padded 8 dp from it, so the label alone carries the
 * meaning for accessibility.
 */
package com.example.alkafaatandroid.ui.portal.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Language
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.example.alkafaatandroid.R
import com.example.alkafaatandroid.ui.common.LanguageManager

// Content of the language toggle and logout buttons on the profile screen.

@Composable
internal fun RowScope.LanguageButtonContent() {
    Icon(
        imageVector = Icons.Filled.Language,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    // Shows the language the button switches to, not the current one.
    val langName = if (LanguageManager.isArabic()) R.string.lang_english else R.string.lang_arabic
    // The label follows whatever LanguageManager.isArabic() returns when this content is composed.
    Text(stringResource(langName), modifier = Modifier.padding(start = 8.dp))
}

@Composable
internal fun RowScope.LogoutButtonContent() {
    // The AutoMirrored icon flips horizontally in right-to-left layouts such as Arabic.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.Logout,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    Text(stringResource(R.string.logout), modifier = Modifier.padding(start = 8.dp))
}
