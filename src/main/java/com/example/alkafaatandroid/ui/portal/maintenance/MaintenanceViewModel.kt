/*
 * Loads facility sections, schedules and upcoming maintenance from the repository and publishes
 * them as one MaintenanceUiState through a read-only StateFlow. refresh runs on construction and
 * on demand: it sets loading, awaits the three calls in turn, then merges their results into the
 * current state in one update. selectSection only changes the selected id and leaves the loaded
 * lists alone.
 */
package com.example.alkafaatandroid.ui.portal.maintenance

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.alkafaatandroid.AlKafaatApplication
import com.example.alkafaatandroid.data.network.ApiResult
import com.example.alkafaatandroid.data.repository.CustomerRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the Maintenance tab. Loads facility sections, their
 * schedules and the upcoming maintenance.
 */
class MaintenanceViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The cast requires the app's Application to be AlKafaatApplication, otherwise construction
     * throws ClassCastException.
     */
    private val repository: CustomerRepository = (application as AlKafaatApplication).repository

    private val _state = MutableStateFlow(MaintenanceUiState())
    val state: StateFlow<MaintenanceUiState> = _state

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null) }
            // The requests run one after another in this coroutine, so their latencies add up.
            val sections = repository.getFacilitySections()
            val schedules = repository.getFacilitySchedules()
            val upcoming = repository.getUpcomingMaintenance()
            // If sections and upcoming both fail, only the sections error message is kept.
            val firstError = listOf(sections, schedules, upcoming)
                .filterIsInstance<ApiResult.Error>()
                .firstOrNull()
            // Failed requests keep the previously loaded data.
            _state.update { current ->
                current.copy(
                    sections = (sections as? ApiResult.Success)?.data ?: current.sections,
                    schedules = (schedules as? ApiResult.Success)?.data ?: current.schedules,
                    upcoming = (upcoming as? ApiResult.Success)?.data ?: current.upcoming,
                    loading = false,
                    error = firstError?.message,
                )
            }
        }
    }

    fun selectSection(sectionId: String?) {
        _state.update { it.copy(selectedSectionId = sectionId) }
    }
}
