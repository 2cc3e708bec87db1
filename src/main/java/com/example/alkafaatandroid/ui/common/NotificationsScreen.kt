/*
 * Renders a notification inbox from a NotificationUiState snapshot as one lazy list: a header row
 * with title, unread badge and mark-all-read button, an optional error line, an empty or loading
 * placeholder, then one card per notification. The screen holds no state of its own. The caller
 * supplies the state and the mark-all-read callback, and only a new state changes what is on
 * screen.
 */
package com.example.alkafaatandroid.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material3.Badge
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.alkafaatandroid.R
import com.example.alkafaatandroid.data.network.dto.NotificationDto

/**
 * Everything the inbox shows. unreadCount is displayed as given and is not recomputed from items,
 * so the caller keeps the two consistent.
 */
data class NotificationUiState(
    val items: List<NotificationDto> = emptyList(),
    val unreadCount: Int = 0,
    val isLoading: Boolean = false,
    val error: String? = null,
)

/**
 * The button content is kept as one top-level value, so every recomposition hands TextButton the
 * same lambda instance. The icon has no content description because the label beside it says the
 * same.
 */
private val markAllReadLambda: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.DoneAll,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    Text(
        text = stringResource(R.string.notif_mark_all_read),
        modifier = Modifier.padding(start = 6.dp),
    )
}

private val spacerItemLambda: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(12.dp)) }

/** The notifications list shared by residents and staff; unread ones are highlighted. */
@Composable
fun NotificationsScreen(state: NotificationUiState, onMarkAllRead: () -> Unit) {
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.notif_inbox_title), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                if (state.unreadCount > 0) {
                    // A badge appears only for a positive count, so zero or a negative value hides
                    // it.
                    Badge(Modifier.padding(start = 8.dp)) { Text(state.unreadCount.toString()) }
                }
                // The weighted spacer takes all leftover width, which pushes the button to the end
                // of the row.
                Spacer(Modifier.weight(1f))
                TextButton(onClick = onMarkAllRead, content = markAllReadLambda)
            }
        }
        item(content = spacerItemLambda)
        // The error line shows whether or not items exist, so existing items stay visible beneath
        // an error.
        state.error?.let { e -> item { Text(e, color = MaterialTheme.colorScheme.error) } }
        if (state.items.isEmpty()) {
            // For an empty list, loading shows a spinner, and an error alone leaves this item
            // blank because the error line already speaks for it; otherwise the empty message
            // appears. When items are present, no spinner is shown even while loading.
            item {
                if (state.isLoading) CircularProgressIndicator(Modifier.padding(16.dp))
                else if (state.error == null) Text(stringResource(R.string.notif_empty), color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
        // Items are keyed by id, so ids must be unique within the list, because LazyColumn throws
        // on duplicate keys. Only read == 0 counts as unread, and any other value is treated as
        // read.
        items(state.items, key = { it.id }) { n ->
            val unread = n.read == 0
            Card(
                Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = if (unread) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant
                ),
            ) {
                Column(Modifier.padding(14.dp)) {
                    Text(n.title, fontWeight = if (unread) FontWeight.Bold else FontWeight.Medium, style = MaterialTheme.typography.titleSmall)
                    // A blank body, including one of only whitespace, is skipped rather than
                    // leaving an empty gap.
                    if (n.body.isNotBlank()) Text(n.body, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(top = 4.dp))
                    Text(
                        formatRelativeOrDate(n.created_at),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        modifier = Modifier.padding(top = 6.dp),
                    )
                }
            }
        }
    }
}
