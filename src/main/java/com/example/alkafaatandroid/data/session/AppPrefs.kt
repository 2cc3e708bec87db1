/*
 * Persists two app-wide boolean flags in a preferences DataStore and exposes each as a Flow that
 * emits again whenever the store changes. Callers collect the flows to read the flags and call the
 * suspend setters to change them; each setter commits an edit that the flows then report.
 */
package com.example.alkafaatandroid.data.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Small key-value store for app-wide booleans (tracking consent, notification prompt).
private val Context.appPrefsDataStore: DataStore<Preferences> by preferencesDataStore(name = "app_prefs")

class AppPrefs(private val context: Context) {

    private val trackingConsentKey = booleanPreferencesKey("tracking_consent")
    private val notifPromptedKey = booleanPreferencesKey("notif_prompted")

    // A key that was never written reads as false, so both flags start false.
    val trackingConsentFlow: Flow<Boolean> = context.appPrefsDataStore.data.map { it[trackingConsentKey] ?: false }
    val notifPromptedFlow: Flow<Boolean> = context.appPrefsDataStore.data.map { it[notifPromptedKey] ?: false }

    suspend fun setTrackingConsent(granted: Boolean) {
        context.appPrefsDataStore.edit { it[trackingConsentKey] = granted }
    }

    // Only ever writes true, and no method here resets this flag.
    suspend fun setNotifPrompted() {
        context.appPrefsDataStore.edit { it[notifPromptedKey] = true }
    }
}
