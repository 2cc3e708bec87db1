/*
 * Keeps the alerts list and unread count in one state flow, loading them when created and again on
 * each refresh. refresh turns on the loading flag, asks the repository for notifications, and then
 * either fills items and unreadCount or stores the error message. markAllRead calls the server and
 * then always reloads, whatever that call returned, so the count shown is always the server's
 * count.
 */
package com.example.alkafaatandroid.ui.portal.alerts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.alkafaatandroid.AlKafaatApplication
import com.example.alkafaatandroid.data.network.ApiResult
import com.example.alkafaatandroid.ui.common.NotificationUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The residents' alerts tab: same flow as the staff notifications, over the customer repository. */
class AlertsViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = (application as AlKafaatApplication).repository

    private val _state = MutableStateFlow(NotificationUiState())
    val state: StateFlow<NotificationUiState> = _state

    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            // The old error is cleared before loading, but the old items stay in state and remain
            // on screen until the new ones arrive.
            _state.update { it.copy(isLoading = true, error = null) }
            when (val result = repository.getNotifications()) {
                is ApiResult.Success -> _state.update {
                    it.copy(items = result.data.items, unreadCount = result.data.unread, isLoading = false)
                }
                is ApiResult.Error -> _state.update { it.copy(isLoading = false, error = result.message) }
            }
        }
    }

    fun markAllRead() {
        viewModelScope.launch {
            repository.markNotificationsRead()
            refresh()
        }
    }
}
