/*
 * Loads the reports for the current customer's building and exposes them to the feed screen as one
 * state flow. Each refresh sets loading and reads the customer once. It then either clears the
 * list when there is no building reference, or stores the repository's reports or its error
 * message.
 */
package com.example.alkafaatandroid.ui.portal.feed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.alkafaatandroid.AlKafaatApplication
import com.example.alkafaatandroid.data.network.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BuildingFeedViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = (application as AlKafaatApplication).repository
    private val _state = MutableStateFlow(BuildingFeedUiState())
    val state: StateFlow<BuildingFeedUiState> = _state

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null) }
            val customer = repository.customerFlow.first()
            val ref = customer?.building_ref
            // A null customer or a blank reference ends with an empty list and no error, rather
            // than a failure.
            if (ref.isNullOrBlank()) {
                _state.update { it.copy(reports = emptyList(), loading = false) }
                return@launch
            }
            // On error the previously loaded reports stay in place; only loading and error change.
            when (val r = repository.getBuildingFeed(ref)) {
                is ApiResult.Success -> _state.update { it.copy(reports = r.data, loading = false) }
                is ApiResult.Error -> _state.update { it.copy(loading = false, error = r.message) }
            }
        }
    }
}
