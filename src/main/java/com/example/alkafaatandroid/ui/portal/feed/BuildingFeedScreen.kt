/*
 * Shows the building's public reports from BuildingFeedViewModel's state as a list of cards. The
 * full-screen shimmer appears only while loading with no reports yet, so a reload over a filled
 * list keeps the cards visible. After the header come an error line if there is one, an empty
 * message when there are neither reports nor an error, and then one ReportCard per report.
 */
package com.example.alkafaatandroid.ui.portal.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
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

/** Public reports of the resident's building. */
@Composable
fun BuildingFeedScreen(model: BuildingFeedViewModel = viewModel()) {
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
        item(content = ComposableSingletonsBuildingFeedScreen.feedHeader)
        state.error?.let { item { Text(it, color = MaterialTheme.colorScheme.error) } }
        if (state.reports.isEmpty() && state.error == null) {
            item { Text(stringResource(R.string.feed_empty), color = MaterialTheme.colorScheme.onSurfaceVariant) }
        }
        // Keying each card by report id keeps its state attached to the right report when the list
        // changes. Ids must be unique, because LazyColumn throws on duplicate keys.
        items(state.reports, key = { it.id }) { ReportCard(it) }
    }
}
