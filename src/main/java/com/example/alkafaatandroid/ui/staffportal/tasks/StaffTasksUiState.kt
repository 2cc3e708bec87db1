/*
 * Snapshot of the staff tasks screen state; the defaults describe a reports view that is not
 * loading, with empty lists, no error and blank staff details.
 */
package com.example.alkafaatandroid.ui.staffportal.tasks

import com.example.alkafaatandroid.data.network.dto.FacilityScheduleDto
import com.example.alkafaatandroid.data.network.dto.ReportDto

data class StaffTasksUiState(
	val mode: TaskMode = TaskMode.REPORTS,
	val reports: List<ReportDto> = emptyList(),
	val facilityTasks: List<FacilityScheduleDto> = emptyList(),
	val loading: Boolean = false,
	val error: String? = null,
	val staffEmail: String = "",
	val staffName: String = "",
)
