/*
 * Keeps the Zafir form in a MutableStateFlow exposed read-only as state and turns it into a
 * repair-guide request through StaffRepository. ask validates the description, then launches in
 * viewModelScope, so the request is cancelled when the view model is cleared. ZAFIR_CATEGORIES
 * holds key–label pairs; only the key is stored and sent.
 */
package com.example.alkafaatandroid.ui.staffportal.zafir

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.alkafaatandroid.AlKafaatApplication
import com.example.alkafaatandroid.data.network.ApiResult
import com.example.alkafaatandroid.data.repository.StaffRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** فئات زافر. */
val ZAFIR_CATEGORIES = listOf(
    "hvac" to "تكييف", "electrical" to "كهرباء", "plumbing" to "سباكة",
    "elevator" to "مصاعد", "fire" to "أنظمة إطفاء", "civil" to "أعمال مدنية",
    "cleaning" to "نظافة", "security" to "أمن وسلامة", "network" to "شبكات",
)

class ZafirViewModel(application: Application) : AndroidViewModel(application) {

    // The cast means construction throws ClassCastException unless the app's Application is
    // AlKafaatApplication.
    private val repository: StaffRepository =
        (application as AlKafaatApplication).staffRepository

    private val _state = MutableStateFlow(ZafirUiState())
    val state: StateFlow<ZafirUiState> = _state

    fun onCategoryChange(category: String) = _state.update { it.copy(category = category) }
    fun onDescriptionChange(value: String) = _state.update { it.copy(description = value) }

    fun ask() {
        // Snapshot taken before launching, so edits made while the request runs do not change what
        // is sent.
        val s = _state.value
        if (s.description.isBlank()) {
            _state.update { it.copy(error = "صف المشكلة أولاً") }
            return
        }
        viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null, guide = null) }
            when (val result = repository.getRepairGuide(s.description, s.category)) {
                is ApiResult.Success -> _state.update { it.copy(loading = false, guide = result.data.guide) }
                is ApiResult.Error -> _state.update { it.copy(loading = false, error = result.message) }
            }
        }
    }
}
