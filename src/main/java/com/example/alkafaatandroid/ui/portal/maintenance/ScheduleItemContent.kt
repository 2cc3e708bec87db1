/*
 * Renders one facility schedule entry as a card, found by index in the list given at construction.
 * A header row pairs the title with a status label. Below it come the date and time, any notes,
 * and photo strips whose presence depends on the status.
 */
package com.example.alkafaatandroid.ui.portal.maintenance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.alkafaatandroid.data.network.dto.FacilityScheduleDto
import com.example.alkafaatandroid.ui.common.PhotoStrip
import com.example.alkafaatandroid.ui.common.facilityStatusLabel

// Card row for a single schedule item. Shows status, date/time, notes, and conditional photo strips.
class ScheduleItemContent(
    private val items: List<FacilityScheduleDto>,
) {
    @Composable
    fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or the list lookup throws.
        val schedule = items[index]
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                // SpaceBetween pushes the status label to the right edge, and both texts stay
                // top-aligned when the title wraps.
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        schedule.title,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        facilityStatusLabel(schedule.status),
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.primary,
                    )
                }
                // Null parts are dropped before joining, so a date with no time shows only the
                // date with no trailing space, and if both are null the text is empty.
                Text(
                    listOfNotNull(schedule.scheduled_date, schedule.scheduled_time).joinToString(" "),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // Notes that are null, empty or only whitespace render nothing, so no extra padded
                // gap appears.
                schedule.notes?.takeIf { it.isNotBlank() }?.let {
                    Text(it, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(top = 8.dp))
                }
                // Before photos appear once work has started, that is, for ongoing, done or
                // accepted.
                if (schedule.status == "ongoing" || schedule.status == "done" || schedule.status == "accepted") {
                    PhotoStrip(schedule.before_photos, modifier = Modifier.padding(top = 8.dp))
                }
                // After photos need a finished status, so an ongoing schedule shows only its
                // before photos.
                if (schedule.status == "done" || schedule.status == "accepted") {
                    PhotoStrip(schedule.after_photos, modifier = Modifier.padding(top = 8.dp))
                }
            }
        }
    }
}
