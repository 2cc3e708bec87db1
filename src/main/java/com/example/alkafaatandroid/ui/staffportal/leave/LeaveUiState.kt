/*
 * Immutable snapshot of the leave screen: the fetched requests with their loading and error flags,
 * and the new-request form's text fields with a submitting flag.
 */
package com.example.alkafaatandroid.ui.staffportal.leave

import com.example.alkafaatandroid.data.network.dto.LeaveRequestDto

data class LeaveUiState(
    val requests: List<LeaveRequestDto> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null,
    val startDate: String = "",
    val endDate: String = "",
    val reason: String = "",
    val submitting: Boolean = false
)
