/*
 * Two dialogs each decide on first composition, from a stored preference, whether to appear, and
 * then hand off to the system permission request. Both read the application's appPrefs flows once
 * with first(), keep visibility in a remembered flag, and write preferences through a coroutine
 * scope tied to the composition. The notification prompt records that it was shown on every way
 * out. The tracking prompt records only a positive answer, so it returns each time it is composed
 * again until the user allows.
 */
package com.example.alkafaatandroid.ui.common

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import com.example.alkafaatandroid.AlKafaatApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import com.example.alkafaatandroid.R

private val enableLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.notif_enable)) }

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

private val locationIconLambda: @Composable () -> Unit = {
    Icon(Icons.Filled.LocationOn, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
}

private val consentTitleLambda: @Composable () -> Unit = { Text(stringResource(R.string.consent_tracking_title)) }

private val consentBodyLambda: @Composable () -> Unit = { Text(stringResource(R.string.consent_tracking_body)) }

private val consentAllowLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.consent_allow)) }

private val consentLaterLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.consent_later)) }

// Below API 33 notifications need no runtime permission.
private fun notificationsGranted(context: Context): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
        PackageManager.PERMISSION_GRANTED

@Composable
fun NotificationPermissionPrompt() {
    val context   = LocalContext.current
    // Throws ClassCastException if the application class is not AlKafaatApplication, for instance
    // in a preview host.
    val app       = context.applicationContext as AlKafaatApplication
    val scope     = rememberCoroutineScope()

    var showDialog   by remember { mutableStateOf(false) }

    // Registered before the early return so it stays registered while the dialog is hidden. The
    // grant or denial is not acted on here.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    LaunchedEffect(Unit) {
        // Runs once per entry into composition. For example, prompted false with the permission
        // missing shows the dialog, while prompted true or a granted permission (always true below
        // API 33) keeps it hidden. The flag lives in remember, so after activity recreation this
        // check simply runs again.
        if (!app.appPrefs.notifPromptedFlow.first() && !notificationsGranted(context)) {
            showDialog = true
        }
    }

    // Returning early still keeps the scope and launcher above in composition, so a preference
    // write launched from a button can finish after the dialog closes.
    if (!showDialog) return

    AlertDialog(
        onDismissRequest = {
            showDialog = false
            scope.launch { app.appPrefs.setNotifPrompted() }
        },
        confirmButton = {
            TextButton(onClick = {
                showDialog = false
                scope.launch { app.appPrefs.setNotifPrompted() }

                // Directly launch the OS permission dialog
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // In practice this is reached only on API 33 and up, because below that
                    // notificationsGranted is true and the dialog never opens.
                    launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }, content = enableLambda)
        },
        dismissButton = {
            TextButton(onClick = {
                showDialog = false
                scope.launch { app.appPrefs.setNotifPrompted() }
            }, content = laterLambda)
        },
        icon  = notificationsIconLambda,
        title = notificationTitleLambda,
        text  = notificationBodyLambda,
    )
}

// ── Tracking consent prompt ──────────────────────────────────────────────────
// Shown on each launch until tracking consent has been given.
// If yes → store true, request ACCESS_FINE_LOCATION immediately.
// If no  → only hide the dialog.
@Composable
fun TrackingConsentPrompt() {
    val context     = LocalContext.current
    val app = context.applicationContext as AlKafaatApplication
    val scope       = rememberCoroutineScope()

    var showDialog  by remember { mutableStateOf(false) }

    val locationLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { /* result ignored */ }

    LaunchedEffect(Unit) {
        // Only the consent flag is checked, not whether location permission is already granted.
        if (!app.appPrefs.trackingConsentFlow.first()) {
            showDialog = true
        }
    }

    if (!showDialog) return

    AlertDialog(
        onDismissRequest = { showDialog = false },
        confirmButton = {
            TextButton(onClick = {
                showDialog = false
                scope.launch { app.appPrefs.setTrackingConsent(true) }
                locationLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }, content = consentAllowLambda)
        },
        dismissButton = {
            TextButton(onClick = {
                showDialog = false
            }, content = consentLaterLambda)
        },
        icon  = locationIconLambda,
        title = consentTitleLambda,
        text  = consentBodyLambda,
    )
}
