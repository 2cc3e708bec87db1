/*
 * Renders the new-report form from SubmitReportViewModel's state and sends every edit back through
 * the model's change handlers. The fields therefore always show what the model holds, not a local
 * copy. The form collects a category chip from REPORT_CATEGORY_KEYS, a description, photos and a
 * private or public choice, and then calls submit. While state.success is true, the whole form is
 * replaced by a confirmation view whose button calls resetForm; the form shows again only once
 * success is false.
 */
package com.example.alkafaatandroid.ui.portal.submit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.alkafaatandroid.R
import com.example.alkafaatandroid.ui.common.PhotoPickerGrid
import com.example.alkafaatandroid.ui.common.REPORT_CATEGORY_KEYS
import com.example.alkafaatandroid.ui.common.categoryLabel

/** New report form; after sending, a success view whose button starts another report. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SubmitReportScreen(model: SubmitReportViewModel = viewModel()) {
    val state by model.state.collectAsState()
    // success is checked first, so any error or loading flag still in state is not shown while the
    // confirmation is up.
    if (state.success) {
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(Icons.Filled.CheckCircle, null, Modifier.size(72.dp), tint = MaterialTheme.colorScheme.primary)
            Text(stringResource(R.string.submit_success), Modifier.padding(top = 16.dp),
                style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            Text(stringResource(R.string.submit_success_sub), Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant)
            Button(onClick = model::resetForm, modifier = Modifier.padding(top = 24.dp),
                content = ComposableSingletonsSubmitReportScreenKt.submitAnotherButtonContent)
        }
        // Returning here skips the LazyColumn, so none of the form fields are composed while the
        // success view is showing.
        return
    }
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item(content = ComposableSingletonsSubmitReportScreenKt.submitTitleHeader)
        item(content = ComposableSingletonsSubmitReportScreenKt.typeHeader)
        item {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // There is one chip per key. A chip is selected only when state.category equals
                // its key exactly, so a category outside the list leaves every chip unselected.
                REPORT_CATEGORY_KEYS.forEach { key ->
                    FilterChip(selected = state.category == key, onClick = { model.onCategoryChange(key) },
                        label = { Text(categoryLabel(key)) })
                }
            }
        }
        item {
            OutlinedTextField(
                value = state.description, onValueChange = model::onDescriptionChange,
                label = ComposableSingletonsSubmitReportScreenKt.descriptionLabel,
                modifier = Modifier.fillMaxWidth(), minLines = 3,
            )
        }
        item {
            Column {
                Text(stringResource(R.string.submit_photos_label), style = MaterialTheme.typography.labelLarge)
                // The grid receives the current photo list from state and reports every change
                // through onPhotosChange.
                PhotoPickerGrid(state.photos, model::onPhotosChange)
            }
        }
        item {
            Column {
                Text(stringResource(R.string.submit_visibility), style = MaterialTheme.typography.labelLarge)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Visibility is stored as the literal strings "private" and "public". Any
                    // other value, an empty one included, leaves both chips unselected.
                    FilterChip(selected = state.visibility == "private", onClick = { model.onVisibilityChange("private") },
                        label = { Text(stringResource(R.string.submit_private)) })
                    FilterChip(selected = state.visibility == "public", onClick = { model.onVisibilityChange("public") },
                        label = { Text(stringResource(R.string.submit_public)) })
                }
            }
        }
        // The error line sits just above the send button, so a failed send shows where the user
        // tapped.
        state.error?.let { item { Text(it, color = MaterialTheme.colorScheme.error) } }
        item {
            // The button is disabled during loading to block a double submit, and its label is
            // replaced by a small spinner in the meantime.
            Button(onClick = model::submit, enabled = !state.loading, modifier = Modifier.fillMaxWidth()) {
                if (state.loading) CircularProgressIndicator(Modifier.size(18.dp))
                else Text(stringResource(R.string.submit_send))
            }
        }
    }
}
