/*
 * Lists the resident's own reports from MyReportsViewModel, with a refresh button and a rating
 * control on each card. As in the building feed, the full-screen shimmer appears only on a load
 * with no reports yet. Later reloads keep the list and only disable the button. Each card's onRate
 * passes the chosen value to the model's rate, together with that card's report id.
 */
package com.example.alkafaatandroid.ui.portal.myreports

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.alkafaatandroid.R
import com.example.alkafaatandroid.ui.common.ReportCard
import com.example.alkafaatandroid.ui.common.ShimmerCardListPlaceholder

/** The resident's own reports with their stepper, photos and rating. */
@Composable
fun MyReportsScreen(model: MyReportsViewModel = viewModel()) {
    val state by model.state.collectAsState()
    if (state.loading && state.reports.isEmpty()) {
        ShimmerCardListPlaceholder(Modifier.fillMaxSize())
        return
    }
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item(content = ComposableSingletons.myReportsHeader)
        // The button is disabled while loading, so it cannot start a second refresh while one is
        // still running.
        item { OutlinedButton(onClick = model::refresh, enabled = !state.loading, content = ComposableSingletons.refreshButtonContent) }
        state.error?.let { item { Text(it, color = MaterialTheme.colorScheme.error) } }
        if (state.reports.isEmpty() && state.error == null) {
            item { Text(stringResource(R.string.my_reports_empty), color = MaterialTheme.colorScheme.onSurfaceVariant) }
        }
        // The lambda captures r, so each card rates its own report and not whichever card was
        // composed last.
        items(state.reports, key = { it.id }) { r ->
            ReportCard(r, showRating = true, onRate = { model.rate(r.id, it) })
        }
    }
}
