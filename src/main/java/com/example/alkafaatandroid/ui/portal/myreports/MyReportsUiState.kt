/*
 * Immutable state for the reports screen; by default it has no reports, is not loading and has no
 * error.
 */
package com.example.alkafaatandroid.ui.portal.myreports

import com.example.alkafaatandroid.data.network.dto.ReportDto

data class MyReportsUiState(
  val reports: List<ReportDto> = emptyList(),
  val loading: Boolean = false,
  val error: String? = null,
)
