/*
 * Loads reports through the repository into a StateFlow, both at creation and on refresh, and
 * submits ratings, reloading the list after each successful rating.
 */
package com.example.alkafaatandroid.ui.portal.myreports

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

class MyReportsViewModel(
  application: Application,
) : AndroidViewModel(application) {
  /**
   * The cast throws ClassCastException unless the Application is an AlKafaatApplication.
   */
  private val repository: CustomerRepository =
    (application as AlKafaatApplication).repository

  private val _state = MutableStateFlow(MyReportsUiState())
  val state: StateFlow<MyReportsUiState> = _state

  init {
    refresh()
  }

  fun refresh() {
    viewModelScope.launch {
      // Clears any earlier error before loading, while the old reports stay until a success
      // replaces them.
      _state.update { it.copy(loading = true, error = null) }
      when (val r = repository.getMyReports()) {
        is ApiResult.Success -> _state.update { it.copy(reports = r.data, loading = false) }
        is ApiResult.Error -> _state.update { it.copy(loading = false, error = r.message) }
      }
    }
  }

  fun rate(reportId: String, rating: Int) {
    viewModelScope.launch {
      val r = repository.rateReport(reportId, rating, note = null)
      // Reloading after a success brings updated report data into state; an error result leaves
      // state unchanged.
      if (r is ApiResult.Success) refresh()
    }
  }
}
