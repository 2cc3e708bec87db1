/*
 * Shows two switchable lists of work items, maintenance reports and facility schedule tasks, all
 * read from StaffTasksViewModel's state flow. StaffTasksScreen chooses the list by state.mode and
 * hands each item to StaffTaskCard or FacilityTaskCard. Each card keeps its photo picks in local
 * Compose state keyed by the item id, and shows only the action that fits the item's current
 * status string. Buttons pass the id and the picked photos to the view model. The screen changes
 * only when the model emits new state.
 */
package com.example.alkafaatandroid.ui.staffportal.tasks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.example.alkafaatandroid.data.network.dto.FacilityScheduleDto
import com.example.alkafaatandroid.data.network.dto.ReportDto
import com.example.alkafaatandroid.ui.common.PhotoPickerGrid
import com.example.alkafaatandroid.ui.common.PhotoStrip
import com.example.alkafaatandroid.ui.common.ShimmerCardListPlaceholder
import com.example.alkafaatandroid.ui.common.StatusBadge
import com.example.alkafaatandroid.ui.common.categoryLabel

@Composable
fun StaffTasksScreen(model: StaffTasksViewModel = viewModel()) {
    // collectAsState recomposes the whole screen on every state emission, so the mode, loading
    // flag, error and lists are always read from the same snapshot.
    val state by model.state.collectAsState()
    // Only the active mode's list is counted, so the placeholder and empty branches follow what is
    // visible. For example, 3 reports and 0 facility tasks in FACILITY mode gives 0, and the empty
    // message shows.
    val count = if (state.mode == TaskMode.REPORTS) state.reports.size else state.facilityTasks.size
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // Tapping a chip only calls setMode; its selected look changes after the model
                // emits the new mode.
                FilterChip(state.mode == TaskMode.REPORTS, { model.setMode(TaskMode.REPORTS) }, label = ComposableSingletonsStaffTasksScreen.reportsChipLabel)
                FilterChip(state.mode == TaskMode.FACILITY, { model.setMode(TaskMode.FACILITY) }, label = ComposableSingletonsStaffTasksScreen.facilityChipLabel)
            }
            when {
                // Branch order matters: the shimmer appears only while loading with nothing to
                // show. If items already exist during a reload, the list stays on screen.
                state.loading && count == 0 -> ShimmerCardListPlaceholder(Modifier.fillMaxSize())
                count == 0 -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // An error is shown only when the active list is empty, in place of the
                    // default message; with items present, state.error is not displayed at all.
                    Text(state.error ?: "لا توجد مهام مسندة إليك", color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                state.mode == TaskMode.REPORTS -> LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Keying by id keeps each card's remembered photo picks with its own report
                    // when the list reorders. LazyColumn requires these keys to be unique, so
                    // duplicate ids fail at runtime.
                    itemsIndexed(state.reports, key = { _, item -> item.id }) { _, report ->
                        StaffTaskCard(report, model)
                    }
                }
                else -> LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    itemsIndexed(state.facilityTasks, key = { _, item -> item.id }) { _, task ->
                        FacilityTaskCard(task, model)
                    }
                }
            }
        }
    }
}

@Composable
internal fun StaffTaskCard(dto: ReportDto, model: StaffTasksViewModel, modifier: Modifier = Modifier) {
    // Picked photos are reset whenever the card shows a different report
    var before by remember(dto.id) { mutableStateOf(emptyList<String>()) }
    var after by remember(dto.id) { mutableStateOf(emptyList<String>()) }
    Card(modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // A blank title falls back to the label derived from the report's category.
                Text(dto.title.ifBlank { categoryLabel(dto.category) }, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Medium)
                StatusBadge(dto.status)
            }
            Text(dto.building, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.padding(top = 2.dp))
            if (dto.description.isNotBlank()) {
                Text(dto.description, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(top = 8.dp))
            }
            PhotoStrip(dto.problem_photos, Modifier.padding(top = 8.dp))
            // The status picks the single step shown: pending or open offers accept; accepted asks
            // for before photos to start; in_progress asks for after photos to complete; resolved
            // or done shows a finished note. Any other status shows no action.
            when (dto.status) {
                "pending", "open" -> Button({ model.accept(dto.id) }, Modifier.fillMaxWidth().padding(top = 12.dp), content = ComposableSingletonsStaffTasksScreen.acceptButtonContent)
                "accepted" -> {
                    Text("صور قبل البدء", style = MaterialTheme.typography.labelMedium, modifier = Modifier.padding(top = 12.dp, bottom = 4.dp))
                    PhotoPickerGrid(before, { before = it })
                    // The button stays disabled until at least one before photo is picked, so
                    // startWork is never sent an empty list from here. The picks are not cleared
                    // after the tap; they reset only when dto.id changes.
                    Button({ model.startWork(dto.id, before) }, Modifier.fillMaxWidth().padding(top = 12.dp), enabled = before.isNotEmpty(), content = ComposableSingletonsStaffTasksScreen.startWorkButtonContent)
                }
                "in_progress" -> {
                    Text("صور بعد الانتهاء", style = MaterialTheme.typography.labelMedium, modifier = Modifier.padding(top = 12.dp, bottom = 4.dp))
                    PhotoPickerGrid(after, { after = it })
                    // This step reads only the after list; before photos left in state from the
                    // accepted step are not sent again.
                    Button({ model.completeWork(dto.id, after) }, Modifier.fillMaxWidth().padding(top = 12.dp), enabled = after.isNotEmpty(), content = ComposableSingletonsStaffTasksScreen.completeWorkButtonContent)
                }
                "resolved", "done" -> Text("تم الإنجاز", color = MaterialTheme.colorScheme.primary, modifier = Modifier.padding(top = 8.dp))
            }
        }
    }
}

@Composable
internal fun FacilityTaskCard(dto: FacilityScheduleDto, model: StaffTasksViewModel, modifier: Modifier = Modifier) {
    // Picked photos are reset whenever the card shows a different task
    var before by remember(dto.id) { mutableStateOf(emptyList<String>()) }
    var after by remember(dto.id) { mutableStateOf(emptyList<String>()) }
    Card(modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(dto.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Medium)
                Text(facilityStatusLabel(dto.status), style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
            }
            // listOfNotNull drops only nulls. For building "A" with a null section this prints "A"
            // with no separator, and if both are null the text is empty. An empty string is kept,
            // so "" with section "B" prints " · B".
            Text(listOfNotNull(dto.building_name, dto.section_name).joinToString(" · "), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            // Date and time are joined with a space, so a missing time leaves the date alone.
            Text(listOfNotNull(dto.scheduled_date, dto.scheduled_time).joinToString(" "), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.padding(top = 2.dp))
            // Notes show only when present and not blank.
            dto.notes?.takeIf { it.isNotBlank() }?.let { Text(it, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(top = 8.dp)) }
            // Facility tasks follow their own status set: scheduled needs before photos to start,
            // ongoing needs after photos to finish, and done and accepted only show a note.
            // Unlisted statuses show no action.
            when (dto.status) {
                "scheduled" -> {
                    Text("صور قبل البدء", style = MaterialTheme.typography.labelMedium, modifier = Modifier.padding(top = 12.dp, bottom = 4.dp))
                    PhotoPickerGrid(before, { before = it })
                    Button({ model.startFacility(dto.id, before) }, Modifier.fillMaxWidth().padding(top = 12.dp), enabled = before.isNotEmpty(), content = ComposableSingletonsStaffTasksScreen.startFacilityButtonContent)
                }
                "ongoing" -> {
                    Text("صور بعد الانتهاء", style = MaterialTheme.typography.labelMedium, modifier = Modifier.padding(top = 12.dp, bottom = 4.dp))
                    PhotoPickerGrid(after, { after = it })
                    Button({ model.finishFacility(dto.id, after) }, Modifier.fillMaxWidth().padding(top = 12.dp), enabled = after.isNotEmpty(), content = ComposableSingletonsStaffTasksScreen.finishFacilityButtonContent)
                }
                "accepted" -> Text("تم الاعتماد", color = MaterialTheme.colorScheme.primary, modifier = Modifier.padding(top = 8.dp))
                "done" -> Text("بانتظار اعتماد الإدارة", color = MaterialTheme.colorScheme.primary, modifier = Modifier.padding(top = 8.dp))
            }
        }
    }
}

/**
 * Unknown statuses fall through unchanged, so the header shows the raw status code rather than an
 * empty label.
 */
private fun facilityStatusLabel(status: String): String = when (status) {
    "scheduled" -> "مجدولة"
    "ongoing" -> "جارية الآن"
    "done" -> "بانتظار الاعتماد"
    "accepted" -> "معتمدة"
    else -> status
}
