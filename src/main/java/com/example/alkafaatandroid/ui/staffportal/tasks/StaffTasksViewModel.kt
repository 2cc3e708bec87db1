/*
 * Holds the staff task screen's state in a StateFlow and reloads it from the staff repository.
 * Each reload reads the signed-in user once, then fetches either that user's reports or their
 * facility tasks, depending on the current mode. It stores the list together with the user's email
 * and name. Each action calls the repository, reloads on success and only sets the error on
 * failure. Accepting a report reuses the email and name stored by the last finished reload.
 */
package com.example.alkafaatandroid.ui.staffportal.tasks

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.alkafaatandroid.AlKafaatApplication
import com.example.alkafaatandroid.data.network.ApiResult
import com.example.alkafaatandroid.data.repository.StaffRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StaffTasksViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The cast throws ClassCastException if the app's Application class is not
     * AlKafaatApplication.
     */
    private val repository = (application as AlKafaatApplication).staffRepository

    private val _state = MutableStateFlow(StaffTasksUiState())
    val state: StateFlow<StaffTasksUiState> = _state

    /**
     * Loads the list for the initial mode as soon as the view model is created.
     */
    init { refresh() }

    /**
     * The mode is written before refresh runs, so the reload fetches the list for the new mode.
     */
    fun setMode(mode: TaskMode) {
        _state.update { it.copy(mode = mode) }
        refresh()
    }

    /**
     * Each call launches its own coroutine and does not cancel earlier ones, so when reloads
     * overlap, the last one to finish wins.
     */
    fun refresh() {
        viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null) }
            val user = repository.userFlow.first()
            // A null user gives empty strings, which are still passed to the reports request.
            val email = user?.email ?: ""
            val name = user?.name ?: ""
            // The mode is read after the user lookup suspends, so it reflects any setMode made in
            // the meantime. Only this mode's list is replaced; the other list keeps its earlier
            // value.
            when (_state.value.mode) {
                TaskMode.REPORTS -> when (val r = repository.getMyReports(email)) {
                    is ApiResult.Success -> _state.update {
                        it.copy(loading = false, reports = r.data, staffEmail = email, staffName = name)
                    }
                    is ApiResult.Error -> _state.update { it.copy(loading = false, error = r.message, staffEmail = email, staffName = name) }
                }
                TaskMode.FACILITY -> when (val r = repository.getMyFacilityTasks()) {
                    is ApiResult.Success -> _state.update {
                        it.copy(loading = false, facilityTasks = r.data, staffEmail = email, staffName = name)
                    }
                    is ApiResult.Error -> _state.update { it.copy(loading = false, error = r.message, staffEmail = email, staffName = name) }
                }
            }
        }
    }

    fun accept(reportId: String) {
        viewModelScope.launch {
            // The email and name come from state, as set by the last finished refresh.
            val s = _state.value
            // Success reloads; a failure sets error, as the facility actions do.
            when (val r = repository.acceptReport(reportId, s.staffEmail, s.staffName)) {
                is ApiResult.Success -> refresh()
                is ApiResult.Error -> _state.update { it.copy(error = r.message) }
            }
        }
    }

    /**
     * The actions never set loading, so it stays unchanged while the request runs.
     */
    fun startWork(reportId: String, beforePhotos: List<String>) {
        viewModelScope.launch {
            when (val r = repository.startWork(reportId, beforePhotos)) {
                is ApiResult.Success -> refresh()
                is ApiResult.Error -> _state.update { it.copy(error = r.message) }
            }
        }
    }

    fun completeWork(reportId: String, afterPhotos: List<String>) {
        viewModelScope.launch {
            when (val r = repository.completeWork(reportId, afterPhotos)) {
                is ApiResult.Success -> refresh()
                is ApiResult.Error -> _state.update { it.copy(error = r.message) }
            }
        }
    }

    fun startFacility(id: String, beforePhotos: List<String>) {
        viewModelScope.launch {
            // As in the report actions, a failure sets error and keeps the current lists.
            when (val r = repository.startFacilitySchedule(id, beforePhotos)) {
                is ApiResult.Success -> refresh()
                is ApiResult.Error -> _state.update { it.copy(error = r.message) }
            }
        }
    }

    fun finishFacility(id: String, afterPhotos: List<String>) {
        viewModelScope.launch {
            when (val r = repository.finishFacilitySchedule(id, afterPhotos)) {
                is ApiResult.Success -> refresh()
                is ApiResult.Error -> _state.update { it.copy(error = r.message) }
            }
        }
    }
}
