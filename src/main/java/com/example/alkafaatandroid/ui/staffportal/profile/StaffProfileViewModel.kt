package com.example.alkafaatandroid.ui.staffportal.profile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.alkafaatandroid.AlKafaatApplication
import com.example.alkafaatandroid.data.repository.StaffRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StaffProfileViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: StaffRepository = (application as AlKafaatApplication).staffRepository
    private val _state = MutableStateFlow(StaffProfileUiState())
    val state: StateFlow<StaffProfileUiState> = _state

    init {
        // Takes only the first emitted user; later changes to userFlow never update this state.
        viewModelScope.launch { _state.update { it.copy(user = repository.userFlow.first()) } }
    }

    /** Sign out. */
    fun logout() {
        // loggedOut is set only after repository.logout() returns; if it throws, the flag stays
        // false.
        viewModelScope.launch { repository.logout(); _state.update { it.copy(loggedOut = true) } }
    }
}
