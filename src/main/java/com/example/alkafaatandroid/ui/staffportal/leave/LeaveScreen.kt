/*
 * Renders a staff leave screen with a form for a new leave request and the list of past requests,
 * all taken from a LeaveViewModel's state flow. Field edits and the submit tap go to the model's
 * handler methods, and the screen redraws from whatever state the model emits next, so the form
 * keeps no state of its own. LeaveCard draws each past request, and the request's status sets the
 * color of both its border and its status text.
 */
package com.example.alkafaatandroid.ui.staffportal.leave

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.alkafaatandroid.R
import com.example.alkafaatandroid.data.network.dto.LeaveRequestDto
import com.example.alkafaatandroid.ui.common.leaveStatusColor
import com.example.alkafaatandroid.ui.common.leaveStatusLabel
import com.example.alkafaatandroid.ui.components.LaxCard

@Composable
fun LeaveScreen(model: LeaveViewModel = viewModel()) {
    // collectAsState recomposes on each new state emission, and the fields, error, submitting flag
    // and request list all come from this one snapshot.
    val state by model.state.collectAsState()
    LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item(content = ComposableSingletons.leaveRequestsHeader)
        item {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp)) {
                    Text("طلب إجازة جديدة", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Medium)
                    // The fields are controlled: the text shown is state.startDate, so typed text
                    // appears only after onStartDateChange puts it into the state.
                    OutlinedTextField(value = state.startDate, onValueChange = model::onStartDateChange, modifier = Modifier.fillMaxWidth().padding(top = 12.dp), label = ComposableSingletons.startDateLabel, singleLine = true)
                    OutlinedTextField(value = state.endDate, onValueChange = model::onEndDateChange, modifier = Modifier.fillMaxWidth().padding(top = 8.dp), label = ComposableSingletons.endDateLabel, singleLine = true)
                    // singleLine is false so a long reason can wrap across several lines.
                    OutlinedTextField(value = state.reason, onValueChange = model::onReasonChange, modifier = Modifier.fillMaxWidth().padding(top = 8.dp), label = ComposableSingletons.reasonLabel, singleLine = false)
                    // The error text shows only while state.error is non-null.
                    state.error?.let { Text(it, modifier = Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.error) }
                    // The button is disabled while state.submitting is true, so a second tap
                    // cannot call submit again during that time.
                    Button(onClick = model::submit, modifier = Modifier.fillMaxWidth().padding(top = 12.dp), enabled = !state.submitting, content = ComposableSingletons.submitButtonContent)
                }
            }
        }
        item(content = ComposableSingletons.historyHeader)
        // Rows are keyed by request id so each row keeps its identity when the list changes;
        // duplicate ids in state.requests make LazyColumn throw.
        itemsIndexed(state.requests, key = { _, item -> item.id }) { _, item -> LeaveCard(item) }
    }
}

@Composable
fun LeaveCard(request: LeaveRequestDto) {
    // One status color serves both the border and the status label, so the two always match.
    LaxCard(Modifier.fillMaxWidth(), borderColor = leaveStatusColor(request.status)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("${request.start_date} → ${request.end_date}", fontWeight = FontWeight.Medium)
            Text(leaveStatusLabel(request.status), color = leaveStatusColor(request.status), style = MaterialTheme.typography.labelLarge)
        }
        // Whole day counts drop the ".0"; half days keep it.
        val days = if (request.days % 1.0 == 0.0) request.days.toInt().toString() else request.days.toString()
        // A request of 2.0 days passes "2" to the format string, and one of 1.5 days passes "1.5".
        Text(stringResource(R.string.leave_days, days), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        // Blank reasons and admin notes are skipped, so empty or whitespace-only values leave no
        // padded gap.
        if (request.reason.isNotBlank()) Text(request.reason, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(top = 4.dp))
        if (request.admin_note.isNotBlank()) {
            Text("${stringResource(R.string.leave_note)}: ${request.admin_note}", style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(top = 4.dp))
        }
    }
}
