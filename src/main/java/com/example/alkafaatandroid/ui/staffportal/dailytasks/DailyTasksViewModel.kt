/*
 * Drives a staff daily-task screen through one state flow, with each action running a repository
 * call in viewModelScope. Tasks and progress load at construction and again after every successful
 * photo upload or status change, since those paths call refresh. The problem dialog counts as open
 * while problemTaskId is non-null. submitProblem sends the draft fields from the state it reads
 * before launching.
 */
package com.example.alkafaatandroid.ui.staffportal.dailytasks

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.alkafaatandroid.AlKafaatApplication
import com.example.alkafaatandroid.data.network.ApiResult
import com.example.alkafaatandroid.data.repository.StaffRepository
import com.example.alkafaatandroid.ui.common.LocationUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DailyTasksViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The cast needs the app's Application to be AlKafaatApplication, or construction throws
     * ClassCastException.
     */
    private val repository = (application as AlKafaatApplication).staffRepository

    private val _state = MutableStateFlow(DailyTasksUiState())
    /**
     * Read-only view of _state, so only this class writes it.
     */
    val state: StateFlow<DailyTasksUiState> = _state

    /**
     * Loading starts on creation, so the default state is emitted before loading becomes true.
     */
    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null) }
            // The two calls run one after the other in the same coroutine, not in parallel.
            val tasksResult = repository.getDailyTasks()
            val progressResult = repository.getDailyTasksProgress()
            // If a call fails, the earlier tasks and progress are kept. Only a failed tasks call
            // sets error, so a failed progress call leaves no message.
            _state.update {
                // error is replaced every time, so a successful tasks call clears an older error
                // even when progress failed.
                it.copy(
                    loading = false,
                    tasks = (tasksResult as? ApiResult.Success)?.data ?: it.tasks,
                    progress = (progressResult as? ApiResult.Success)?.data ?: it.progress,
                    error = (tasksResult as? ApiResult.Error)?.message
                )
            }
        }
    }

    fun uploadPhoto(taskId: String, kind: String, dataUrl: String) {
        viewModelScope.launch {
            // uploadingTaskId records which task the upload belongs to, and both flags are cleared
            // whatever the result.
            _state.update { it.copy(isUploadingPhoto = true, uploadingTaskId = taskId) }
            val result = repository.uploadDailyTaskPhoto(taskId, kind, dataUrl)
            _state.update { it.copy(isUploadingPhoto = false, uploadingTaskId = null) }
            // On failure only error changes and tasks stay as they were. On success refresh
            // reloads and sets error from its own result.
            when (result) {
                is ApiResult.Success -> refresh()
                is ApiResult.Error -> _state.update { it.copy(error = result.message) }
            }
        }
    }

    fun markDone(taskId: String) {
        viewModelScope.launch {
            // isCompleting is one flag for all tasks, so with two overlapping calls it clears when
            // the first one finishes.
            _state.update { it.copy(isCompleting = true) }
            val r = repository.updateDailyTaskStatus(taskId, "done")
            _state.update { it.copy(isCompleting = false) }
            when (r) {
                is ApiResult.Success -> refresh()
                is ApiResult.Error -> _state.update { it.copy(error = r.message) }
            }
        }
    }

    // "__general__" marks a problem report that is not tied to a specific task
    fun openProblemDialog(taskId: String?) = _state.update {
        it.copy(problemTaskId = taskId ?: "__general__", problemInfo = "", problemPhoto = null)
    }
    /**
     * Only problemTaskId is cleared; the draft text and photo stay until openProblemDialog resets
     * them.
     */
    fun closeProblemDialog() = _state.update { it.copy(problemTaskId = null) }
    fun onProblemInfoChange(value: String) = _state.update { it.copy(problemInfo = value) }
    fun onProblemPhotoChange(dataUrl: String?) = _state.update { it.copy(problemPhoto = dataUrl) }

    fun submitProblem(context: Context) {
        val current = _state.value
        // This check runs synchronously before any coroutine starts. A report needs a non-blank
        // description or a photo, otherwise a fixed message becomes the error and nothing is sent.
        if (current.problemInfo.isBlank() && current.problemPhoto == null) {
            _state.update { it.copy(error = "أضف وصفاً أو صورة للمشكلة") }
            return
        }
        viewModelScope.launch {
            _state.update { it.copy(submittingProblem = true, error = null) }
            // If no location comes back, lat and lng are sent as null.
            val loc = LocationUtils.getCurrentLocation(context)
            // Turns the general marker back into a null taskId, while a real id passes through.
            val taskId = current.problemTaskId.takeIf { it != "__general__" }
            when (val r = repository.reportTaskProblem(
                info = current.problemInfo.takeIf { it.isNotBlank() },
                photo = current.problemPhoto,
                taskId = taskId,
                lat = loc?.latitude,
                lng = loc?.longitude
            )) {
                is ApiResult.Success -> _state.update { it.copy(submittingProblem = false, problemTaskId = null) }
                is ApiResult.Error -> _state.update { it.copy(submittingProblem = false, error = "تعذر إرسال البلاغ") }
            }
        }
    }
}
