package com.example.alkafaatandroid.data.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// Separate DataStore for the staff session.
private val Context.staffDataStore: DataStore<Preferences> by preferencesDataStore(name = "alkafaat_staff_session")
