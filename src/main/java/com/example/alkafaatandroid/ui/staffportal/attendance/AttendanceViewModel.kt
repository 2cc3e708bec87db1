/*
 * Drives the staff attendance screen through one StateFlow of AttendanceUiState that each update
 * replaces with a copy. refresh loads the signed-in user, office settings and today's punches.
 * punch checks location permission, reads the position, measures its distance from the office and
 * posts an in or out punch. Both the punch direction and the zone flag depend on what refresh last
 * stored, and a successful punch calls refresh again.
 */
package com.example.alkafaatandroid.ui.staffportal.attendance

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.example.alkafaatandroid.AlKafaatApplication
import com.example.alkafaatandroid.data.network.ApiResult
import com.example.alkafaatandroid.data.network.dto.PunchCreateBody
import com.example.alkafaatandroid.ui.common.LocationUtils

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class AttendanceViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Requires the hosting Application to be AlKafaatApplication; any other class makes this cast
     * throw when the view model is constructed.
     */
    private val repository = (application as AlKafaatApplication).staffRepository

    private val _state = MutableStateFlow(AttendanceUiState())
    val state: StateFlow<AttendanceUiState> = _state

    val isClockedIn: Boolean
        get() {
            // The latest punch by created_at decides the status. For example, an in and then an
            // out today gives out, so false. An empty list gives null and is also false.
            val lastPunch = _state.value.todayPunches.maxByOrNull { it.created_at }
            return lastPunch?.type == "in"
        }

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null) }
            val user = repository.userFlow.first()
            val email = user?.email ?: ""

            val settingsResult = repository.getOfficeSettings()
            val punchesResult = repository.getTodayPunches(email)

            // Each result is applied on its own: a failed call keeps the previous value, and when
            // both calls fail the settings error message is the one shown.
            _state.update { current ->
                current.copy(
                    loading = false,
                    officeSettings = if (settingsResult is ApiResult.Success) settingsResult.data else current.officeSettings,
                    todayPunches = if (punchesResult is ApiResult.Success) punchesResult.data.sortedBy { it.created_at } else current.todayPunches,
                    error = when {
                        settingsResult is ApiResult.Error -> settingsResult.message
                        punchesResult is ApiResult.Error -> punchesResult.message
                        else -> null
                    },
                    staffName = user?.name ?: ""
                )
            }
        }
    }

    fun punch(context: Context) {
        viewModelScope.launch {
            _state.update { it.copy(punching = true, error = null) }

            if (!LocationUtils.hasLocationPermission(context)) {
                _state.update { it.copy(punching = false, error = "يرجى منح إذن الموقع لتسجيل الحضور") }
                return@launch
            }

            val location = LocationUtils.getCurrentLocation(context)
            if (location == null) {
                _state.update { it.copy(punching = false, error = "تعذر تحديد الموقع، حاول مجدداً") }
                return@launch
            }

            val user = repository.userFlow.first()
            // These settings are read from the last refresh, so the distance and radius come from
            // defaults if the settings never loaded.
            val office = _state.value.officeSettings
            val distance = LocationUtils.haversineMeters(
                location.latitude,
                location.longitude,
                office.lat,
                office.lng
            )
            // Example: a distance of 80 with a radius of 100 sets in_zone to 1. At 120 it becomes
            // 0, but the punch is still sent.
            val withinRadius = distance <= office.radius

            val punchType = if (isClockedIn) "out" else "in"

            val body = PunchCreateBody(
                staff_id = user?.email ?: "",
                staff_name = user?.name ?: "",
                staff_role = user?.role ?: "staff",
                type = punchType,
                lat = location.latitude,
                lng = location.longitude,
                accuracy = location.accuracy.toDouble(),
                in_zone = if (withinRadius) 1 else 0,
                distance = distance
            )

            // On success, punching is cleared before refresh reloads the punches, which is what
            // flips isClockedIn for the next punch.
            when (val result = repository.createPunch(body)) {
                is ApiResult.Success -> {
                    _state.update { it.copy(punching = false) }
                    refresh() // تحديث القائمة لعرض البصمة الجديدة
                }
                is ApiResult.Error -> _state.update { it.copy(punching = false, error = result.message) }
            }
        }
    }
}
