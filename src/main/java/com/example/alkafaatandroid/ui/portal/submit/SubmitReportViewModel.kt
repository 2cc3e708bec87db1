/*
 * Keeps the report form in one StateFlow that the change handlers update, and sends it through the
 * application's CustomerRepository on submit. submit rejects an empty photo list before any
 * request. Otherwise a coroutine marks loading, maps the category to an API title, and records
 * success or the error message. resetForm restores the defaults.
 */
package com.example.alkafaatandroid.ui.portal.submit

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.example.alkafaatandroid.AlKafaatApplication
import com.example.alkafaatandroid.R
import com.example.alkafaatandroid.data.network.ApiResult
import com.example.alkafaatandroid.data.repository.CustomerRepository

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class SubmitReportViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Casts the Application, so the app must run as AlKafaatApplication or construction throws
     * ClassCastException.
     */
    private val repository: CustomerRepository = (application as AlKafaatApplication).repository

    private val _state = MutableStateFlow(SubmitUiState())
    val state: StateFlow<SubmitUiState> = _state

    fun onCategoryChange(category: String) = _state.update { it.copy(category = category) }
    fun onDescriptionChange(desc: String) = _state.update { it.copy(description = desc) }
    fun onVisibilityChange(vis: String) = _state.update { it.copy(visibility = vis) }
    /**
     * Also clears any error, so picking photos hides the missing-photo message.
     */
    fun onPhotosChange(photos: List<String>) = _state.update { it.copy(photos = photos, error = null) }

    fun submit() {
        // This snapshot is taken before launching, so edits made while the request runs are not
        // sent.
        val s = _state.value
        if (s.photos.isEmpty()) {
            _state.update { it.copy(error = getApplication<Application>().getString(R.string.error_need_photo)) }
            return
        }
        viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null) }
            // Unknown keys pass through unchanged: "plumbing" gets its mapped title, while "roads"
            // is sent as "roads".
            val apiTitle = API_TITLES[s.category] ?: s.category
            val result = repository.submitReport(s.category, apiTitle, s.description, s.visibility, s.photos)
            when (result) {
                is ApiResult.Success -> _state.update { it.copy(loading = false, success = true) }
                is ApiResult.Error -> _state.update { it.copy(loading = false, error = result.message) }
            }
        }
    }

    /**
     * Also clears success and error, returning the form to its defaults.
     */
    fun resetForm() { _state.value = SubmitUiState() }
}

// Arabic report titles sent to the API for each category key.
internal val API_TITLES =
    mapOf(
        "maintenance" to "صيانة عامة",
        "cleaning" to "نظافة",
        "electrical" to "كهرباء",
        "plumbing" to "سباكة",
        "security" to "أمن وسلامة",
        "general" to "عام",
        "other" to "أخرى",
    )
