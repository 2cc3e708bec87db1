/*
 * Immutable snapshot of the attendance screen: load and punch progress flags, latest error, office
 * settings, today's punches and staff name.
 */
package com.example.alkafaatandroid.ui.staffportal.attendance

import com.example.alkafaatandroid.data.network.dto.OfficeSettingsDto
import com.example.alkafaatandroid.data.network.dto.PunchDto

data class AttendanceUiState(
    val loading: Boolean = false,
    val punching: Boolean = false,
    val error: String? = null,
    val officeSettings: OfficeSettingsDto = OfficeSettingsDto(),
    val todayPunches: List<PunchDto> = emptyList(),
    val staffName: String = ""
)
