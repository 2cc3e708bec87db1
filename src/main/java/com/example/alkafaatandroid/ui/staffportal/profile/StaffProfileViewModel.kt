/*
 * Exposes the staff profile screen state as a read-only StateFlow. At creation it copies the first
 * value of the repository's user flow into the state. logout awaits the repository's logout, then
 * sets loggedOut. roleLabel maps role codes to Arabic display labels.
 */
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
        // Only the first emitted user is taken, so later changes in the flow do not reach the
        // state.
        viewModelScope.launch { _state.update { it.copy(user = repository.userFlow.first()) } }
    }

    /** Sign out. */
    fun logout() {
        // loggedOut is set only after repository.logout() returns; if that call throws, the flag
        // stays false.
        viewModelScope.launch { repository.logout(); _state.update { it.copy(loggedOut = true) } }
    }
}

private val ROLE_LABELS = mapOf(
    "staff" to "فني ميداني",
    "supervisor" to "مشرف",
    "admin" to "مدير",
    "owner" to "مالك",
    "developer" to "مطور",
    "accountant" to "محاسب",
    "building_owner" to "مالك مبنى",
)

/**
 * Unknown codes, such as "guest", are returned unchanged.
 */
fun roleLabel(role: String): String = ROLE_LABELS[role] ?: role
