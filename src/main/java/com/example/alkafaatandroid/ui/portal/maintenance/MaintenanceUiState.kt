package com.example.alkafaatandroid.ui.portal.maintenance

import com.example.alkafaatandroid.data.network.dto.FacilityScheduleDto
import com.example.alkafaatandroid.data.network.dto.FacilitySectionDto
import com.example.alkafaatandroid.data.network.dto.PeriodicMaintenanceDto

/** Aggregate state for the Maintenance tab: sections, schedules and upcoming maintenance. */
data class MaintenanceUiState(
    val sections: List<FacilitySectionDto> = emptyList(),
    val schedules: List<FacilityScheduleDto> = emptyList(),
    val upcoming: List<PeriodicMaintenanceDto> = emptyList(),
    val selectedSectionId: String? = null,
    val loading: Boolean = false,
    val error: String? = null,
)
