/*
 * Loads the customer profile once when the view model is created and exposes the result as one
 * StateFlow of ProfileUiState for the screen to observe. The load first sets loading, then clears
 * it and stores either the profile or the error message. Logout calls the repository first and
 * sets loggedOut only after that call returns.
 */
package com.example.alkafaatandroid.ui.portal.profile

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.example.alkafaatandroid.AlKafaatApplication
import com.example.alkafaatandroid.data.network.ApiResult

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProfileViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Throws ClassCastException if the running Application is not an AlKafaatApplication.
     */
    private val repository = (application as AlKafaatApplication).repository
    private val _state = MutableStateFlow(ProfileUiState())
    /**
     * Read-only view of the state, so only this class can change it.
     */
    val state: StateFlow<ProfileUiState> = _state

    init {
        // Loads the profile as soon as the view model is created.
        viewModelScope.launch {
            _state.update { it.copy(loading = true) }
            when (val result = repository.getProfile()) {
                is ApiResult.Success -> _state.update {
                    it.copy(profile = result.data, loading = false)
                }
                is ApiResult.Error -> _state.update {
                    it.copy(error = result.message, loading = false)
                }
            }
        }
    }

    fun logout() {
        viewModelScope.launch {
            repository.logout()
            _state.update { it.copy(loggedOut = true) }
        }
    }
}
