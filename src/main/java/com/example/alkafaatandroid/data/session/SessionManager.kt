/*
 * Stores a login token and a serialized customer in one Preferences DataStore and exposes both as
 * flows that re-emit whenever the store changes. Writes are suspend edits on that same store.
 * currentToken keeps a running collection, so the latest token can be read without suspending.
 */
package com.example.alkafaatandroid.data.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.example.alkafaatandroid.data.network.dto.CustomerDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.json.Json

// DataStore for the resident session.
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "alkafaat_session")

/**
 * Persists auth token and customer JSON in a Preferences DataStore.
 */
class SessionManager(context: Context) {
    // The application context keeps a caller's Activity from being retained.
    private val appContext = context.applicationContext

    private val tokenKey = stringPreferencesKey("token")
    private val customerKey = stringPreferencesKey("customer_json")
    // Ignoring unknown keys lets stored JSON with extra fields still decode into CustomerDto.
    private val json = Json { ignoreUnknownKeys = true }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val tokenFlow: Flow<String?> = appContext.dataStore.data.map { it[tokenKey] }

    // Stored customer JSON that fails to decode is emitted as null
    val customerFlow: Flow<CustomerDto?> = appContext.dataStore.data.map { prefs ->
        prefs[customerKey]?.let { raw -> runCatching { json.decodeFromString<CustomerDto>(raw) }.getOrNull() }
    }

    // Collection starts at construction, so the value stays null until the store first emits, not
    // only when no token is saved.
    val currentToken: StateFlow<String?> =
        tokenFlow.stateIn(scope, SharingStarted.Eagerly, null)

    // One edit writes both keys atomically, so observers never see the new token paired with the
    // old customer.
    suspend fun saveSession(token: String, customer: CustomerDto) {
        appContext.dataStore.edit { prefs ->
            prefs[tokenKey] = token
            prefs[customerKey] = json.encodeToString(customer)
        }
    }

    suspend fun updateCustomer(customer: CustomerDto) {
        appContext.dataStore.edit { prefs ->
            prefs[customerKey] = json.encodeToString(customer)
        }
    }

    // Clearing removes every key in this store, so both flows then emit null.
    suspend fun clear() {
        appContext.dataStore.edit { prefs ->
            prefs.clear()
        }
    }
}
