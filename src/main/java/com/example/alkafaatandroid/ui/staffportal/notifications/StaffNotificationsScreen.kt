/*
 * Renders the shared notifications screen from the staff view model's state and sends
 * mark-all-read back to that model.
 */
package com.example.alkafaatandroid.ui.staffportal.notifications

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.alkafaatandroid.ui.common.NotificationsScreen

@Composable
fun StaffNotificationsScreen(
    model: StaffNotificationsViewModel = viewModel(),
) {
    // Each new state the model emits triggers recomposition.
    val state by model.state.collectAsState()
    NotificationsScreen(state = state, onMarkAllRead = model::markAllRead)
}
