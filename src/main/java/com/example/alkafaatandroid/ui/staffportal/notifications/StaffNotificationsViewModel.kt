/*
 * Loads staff notifications from the application's staff repository into an observable UI state,
 * and reloads them after marking all as read. Loading starts when the model is created. Each
 * refresh sets a loading flag, then stores either the items and unread count or an error message.
 */
package com.example.alkafaatandroid.ui.staffportal.notifications

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.alkafaatandroid.AlKafaatApplication
import com.example.alkafaatandroid.data.network.ApiResult
import com.example.alkafaatandroid.ui.common.NotificationUiState
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class StaffNotificationsViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = (application as AlKafaatApplication).staffRepository

    private val _state = MutableStateFlow(NotificationUiState())
    val state: StateFlow<NotificationUiState> = _state

    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            // Clears any earlier error so that only this attempt's outcome is shown.
            _state.update { it.copy(isLoading = true, error = null) }
            when (val result = repository.getNotifications()) {
                is ApiResult.Success -> _state.update {
                    // The error stays cleared from the step above, and the items replace the
                    // previous list.
                    it.copy(
                        items = result.data.items,
                        unreadCount = result.data.unread,
                        isLoading = false,
                    )
                }
                is ApiResult.Error -> _state.update { it.copy(isLoading = false, error = result.message) }
            }
        }
    }

    fun markAllRead() {
        viewModelScope.launch {
            // The refresh waits for this call, so the reloaded unread count reflects the change.
            repository.markNotificationsRead()
            refresh()
        }
    }
}
