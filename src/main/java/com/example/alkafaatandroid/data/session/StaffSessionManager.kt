/*
 * Keeps the staff login token and the signed-in user, stored as JSON, in a DataStore of their own.
 * saveSession writes both keys, clear wipes the store, and both flows emit again after each
 * change. currentToken copies the token flow into a StateFlow that starts collecting when the
 * manager is built, so the latest token can be read without suspending.
 */
package com.example.alkafaatandroid.data.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.example.alkafaatandroid.data.network.dto.StaffUserDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.json.Json

// Separate DataStore for the staff session.
private val Context.staffDataStore: DataStore<Preferences> by preferencesDataStore(name = "alkafaat_staff_session")

class StaffSessionManager(context: Context) {

    private val appContext = context.applicationContext

    private val tokenKey = stringPreferencesKey("token")

    private val userKey = stringPreferencesKey("user_json")

    // Unknown JSON fields are skipped, so stored user data with extra fields still decodes.
    private val json = Json { ignoreUnknownKeys = true }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val tokenFlow: Flow<String?> =
        appContext.staffDataStore.data.map { it[tokenKey] }

    // A stored user that can no longer be decoded is reported as null.
    val userFlow: Flow<StaffUserDto?> =
        appContext.staffDataStore.data.map { prefs ->
            prefs[userKey]?.let { encoded ->
                runCatching {
                    json.decodeFromString(StaffUserDto.serializer(), encoded)
                }.getOrNull()
            }
        }

    // Holds null until the first DataStore value arrives, so null here does not by itself mean no
    // session.
    val currentToken: StateFlow<String?> = tokenFlow.stateIn(
        scope = scope,
        started = SharingStarted.Eagerly,
        initialValue = null,
    )

    suspend fun saveSession(token: String, user: StaffUserDto) {
        // Both keys are set in one edit, so they are applied together.
        appContext.staffDataStore.edit { prefs ->
            prefs[tokenKey] = token
            prefs[userKey] = json.encodeToString(StaffUserDto.serializer(), user)
        }
    }

    suspend fun clear() {
        // Removes every key in this store, after which both flows emit null.
        appContext.staffDataStore.edit { it.clear() }
    }
}
