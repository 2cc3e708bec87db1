/*
 * Immutable feed screen state holding reports, a loading flag and an optional error message, all
 * empty or off by default.
 */
package com.example.alkafaatandroid.ui.portal.feed

import com.example.alkafaatandroid.data.network.dto.ReportDto

data class BuildingFeedUiState(
    val reports: List<ReportDto> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null
)
