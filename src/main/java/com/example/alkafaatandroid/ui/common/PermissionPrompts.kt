package com.example.alkafaatandroid.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.alkafaatandroid.R

/**
 * The lambdas in this file are built once at file load and reused as slot content. RowScope ones
 * fill button rows; the others fill dialog icon, title and body slots.
 */
private val enableLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.notif_enable)) }

/**
 * The tint is read from the theme at composition, so it follows the active color scheme. There is
 * no description because the title says the same.
 */
private val notificationsIconLambda: @Composable () -> Unit = {
    Icon(Icons.Filled.NotificationsActive, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
}

private val notificationTitleLambda: @Composable () -> Unit = {
    Text(stringResource(R.string.notif_title))
}

private val notificationBodyLambda: @Composable () -> Unit = {
    Text(stringResource(R.string.notif_body))
}

private val laterLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.notif_later)) }

/**
 * The tint comes from the same primary color as the notifications prompt, so both prompts look
 * alike.
 */
private val locationIconLambda: @Composable () -> Unit = {
    Icon(Icons.Filled.LocationOn, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
}

private val consentTitleLambda: @Composable () -> Unit = { Text(stringResource(R.string.consent_tracking_title)) }

private val consentBodyLambda: @Composable () -> Unit = { Text(stringResource(R.string.consent_tracking_body)) }

private val consentAllowLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.consent_allow)) }

private val consentLaterLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.consent_later)) }
