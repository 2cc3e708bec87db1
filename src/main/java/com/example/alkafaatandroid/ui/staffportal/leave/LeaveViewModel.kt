/*
 * Holds the staff leave screen's state in one StateFlow and fills it from the staff repository.
 * Construction loads the existing leave requests through refresh, and the setters only edit the
 * form fields. Submit checks the dates, builds a create body from the signed-in user and the form,
 * sends it, then clears the form and reloads the list on success.
 */
package com.example.alkafaatandroid.ui.staffportal.leave

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.alkafaatandroid.AlKafaatApplication
import com.example.alkafaatandroid.data.network.ApiResult
import com.example.alkafaatandroid.data.network.dto.LeaveRequestCreateBody
import com.example.alkafaatandroid.data.repository.StaffRepository
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LeaveViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = (application as AlKafaatApplication).staffRepository

    private val _state = MutableStateFlow(LeaveUiState())
    val state: StateFlow<LeaveUiState> = _state

    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            // Clearing error here hides any earlier failure while the reload runs.
            _state.update { it.copy(loading = true, error = null) }
            when (val r = repository.getLeaveRequests()) {
                is ApiResult.Success -> _state.update { it.copy(loading = false, requests = r.data) }
                is ApiResult.Error -> _state.update { it.copy(loading = false, error = r.message) }
            }
        }
    }

    fun onStartDateChange(v: String) = _state.update { it.copy(startDate = v) }
    fun onEndDateChange(v: String) = _state.update { it.copy(endDate = v) }
    fun onReasonChange(v: String) = _state.update { it.copy(reason = v) }

    fun submit() {
        val s = _state.value
        // Checked before any coroutine starts, so a missing date only sets an error message and
        // sends nothing; a blank reason is allowed.
        if (s.startDate.isBlank() || s.endDate.isBlank()) { _state.update { it.copy(error = "أدخل تاريخ البداية والنهاية") }; return }
        viewModelScope.launch {
            _state.update { it.copy(submitting = true, error = null) }
            val me = repository.userFlow.first()
            // Uses the snapshot s taken before launch, so edits made while submitting are not
            // sent.
            val days = daysBetween(s.startDate, s.endDate)
            val body = LeaveRequestCreateBody(
                staff_id = me?.email ?: "",
                staff_name = me?.name ?: "",
                start_date = s.startDate, end_date = s.endDate, days = days, reason = s.reason
            )
            when (val r = repository.createLeaveRequest(body)) {
                is ApiResult.Success -> { _state.update { LeaveUiState(requests = it.requests) }; refresh() }
                is ApiResult.Error -> _state.update { it.copy(submitting = false, error = r.message) }
            }
        }
    }

    // Inclusive day count, at least 1; falls back to 1 when a date cannot be parsed.
    private fun daysBetween(start: String, end: String): Double {
        return try {
            // UTC days are all 24 hours long, so a clock change inside the range loses no day.
            val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val s = fmt.parse(start)!!.time
            val e = fmt.parse(end)!!.time
            (((e - s) / (1000L * 60 * 60 * 24)) + 1).toDouble().coerceAtLeast(1.0)
        } catch (e: Throwable) { 1.0 }
    }
}
