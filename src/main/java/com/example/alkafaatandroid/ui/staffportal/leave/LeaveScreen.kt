package com.example.alkafaatandroid.ui.staffportal.leave

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun LeaveScreen(model: LeaveViewModel = viewModel()) {
    val state by model.state.collectAsState()
    LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("طلبات الإجازة", style = MaterialTheme.typography.titleLarge) }
        item {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp)) {
                    Text("طلب إجازة جديدة", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Medium)
                    // Dates are held as raw text and nothing here parses them.
                    OutlinedTextField(value = state.startDate, onValueChange = model::onStartDateChange, modifier = Modifier.fillMaxWidth().padding(top = 12.dp), label = { Text("تاريخ البداية") }, singleLine = true)
                    OutlinedTextField(value = state.endDate, onValueChange = model::onEndDateChange, modifier = Modifier.fillMaxWidth().padding(top = 8.dp), label = { Text("تاريخ النهاية") }, singleLine = true)
                    OutlinedTextField(value = state.reason, onValueChange = model::onReasonChange, modifier = Modifier.fillMaxWidth().padding(top = 8.dp), label = { Text("السبب") }, singleLine = false)
                    // The error line appears only while error is non-null.
                    state.error?.let { Text(it, modifier = Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.error) }
                    // The button is disabled while a submission is in progress, so repeated taps
                    // cannot send the same request twice.
                    Button(onClick = model::onSubmit, modifier = Modifier.fillMaxWidth().padding(top = 12.dp), enabled = !state.submitting) { Text("إرسال الطلب") }
                }
            }
        }
        item { Text("طلباتي السابقة", style = MaterialTheme.typography.titleMedium) }
        // Each id must be unique within requests, because Compose throws on duplicate keys in a
        // lazy list. Keys also keep each card tied to its request when the list changes.
        itemsIndexed(state.requests, key = { _, item -> item.id }) { _, item -> LeaveCard(item) }
    }
}
