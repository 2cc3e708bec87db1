package com.example.alkafaatandroid

import androidx.compose.runtime.Composable
import com.example.alkafaatandroid.ui.common.NotificationPermissionPrompt
import com.example.alkafaatandroid.ui.nav.AppNavHost
import com.example.alkafaatandroid.ui.theme.AlKafaatTheme

/** The whole app: the navigation graph in the theme, with the first-start notification prompt. */
@Composable
fun Root() {
    AlKafaatTheme {
        AppNavHost()
        NotificationPermissionPrompt()
    }
}
