/*
 * Renders the portal maintenance screen from the state flow of MaintenanceViewModel. It switches
 * between a loading shimmer, an empty or error message, and an animated two-stage list. The
 * selected section id in the state picks the stage: null shows the section list with an
 * urgent-visit banner, and a value shows that section's schedules. Taps reach the model through
 * selectSection. Dates are read as yyyy-MM-dd strings, either compared as text or parsed with a
 * US-locale formatter.
 */
package com.example.alkafaatandroid.ui.portal.maintenance

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.example.alkafaatandroid.R
import com.example.alkafaatandroid.data.network.dto.FacilityScheduleDto
import com.example.alkafaatandroid.data.network.dto.FacilitySectionDto
import com.example.alkafaatandroid.ui.common.ShimmerCardListPlaceholder
import com.example.alkafaatandroid.ui.common.pressScale

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Portal maintenance: stage 1 lists every facility section with its
 * visit count; tapping one drills into that section's schedules.
 */
@Composable
fun MaintenanceScreen(model: MaintenanceViewModel = viewModel()) {
    // Each new value emitted by the model's state flow triggers a recomposition of the screen.
    val state by model.state.collectAsState()

    Box(Modifier.fillMaxSize()) {
        // Branch order matters. Loading is checked first, so a load with no sections yet shows the
        // shimmer instead of the empty message. A selected id with an empty section list falls
        // through to the animated branch.
        when {
            state.loading && state.sections.isEmpty() ->
                ShimmerCardListPlaceholder(Modifier.fillMaxSize())
            // The error text, when present, replaces the empty-state string. Both only show once
            // loading has finished.
            state.sections.isEmpty() && state.selectedSectionId == null ->
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        state.error ?: stringResource(R.string.maintenance_empty),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            else -> AnimatedContent(
                targetState = state.selectedSectionId,
                transitionSpec = {
                    if (targetState != null)
                        (slideInHorizontally(tween(280)) { it / 3 } + fadeIn(tween(280)))
                            .togetherWith(
                                slideOutHorizontally(tween(220)) { -it / 3 } + fadeOut(tween(180))
                            )
                    else
                        (slideInHorizontally(tween(280)) { -it / 3 } + fadeIn(tween(280)))
                            .togetherWith(
                                slideOutHorizontally(tween(220)) { it / 3 } + fadeOut(tween(180))
                            )
                },
                label = "maintenanceNav",
            ) { secId ->
                if (secId != null) {
                    // secId is the animation's own target rather than state.selectedSectionId, so
                    // the outgoing page keeps drawing its section while it slides away. The lookup
                    // yields null if the id is no longer among the sections.
                    val sec = state.sections.firstOrNull { it.id == secId }
                    // orEmpty sorts undated visits first. Plain string order is chronological for
                    // ISO dates.
                    val secSchedules = state.schedules
                        .filter { it.section_id == secId }
                        .sortedBy { it.scheduled_date.orEmpty() }
                    // Passing null returns to the list and makes the transition run in reverse,
                    // sliding content in from the left.
                    ScheduleListView(sec, secSchedules, onBack = { model.selectSection(null) })
                } else {
                    SectionListView(state, onSelect = model::selectSection)
                }
            }
        }
    }
}

/**
 * Builds a lazy list of a header, an optional urgent banner, and one row per section.
 */
@Composable
private fun SectionListView(state: MaintenanceUiState, onSelect: (String) -> Unit) {
    LazyColumn(
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item(content = ComposableSingletonsMaintenanceScreen.maintenanceHeader)
        // The banner reads state.upcoming, not state.schedules, and counts visits due within two
        // days.
        val urgent = state.upcoming.filter { isWithinDays(it.scheduled_date, 2) }
        if (urgent.isNotEmpty()) {
            item {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .background(
                            MaterialTheme.colorScheme.errorContainer,
                            RoundedCornerShape(10.dp),
                        )
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        Icons.Filled.Warning,
                        null,
                        tint = MaterialTheme.colorScheme.onErrorContainer,
                    )
                    Text(
                        stringResource(R.string.maintenance_urgent, urgent.size),
                        Modifier.padding(start = 8.dp),
                        color = MaterialTheme.colorScheme.onErrorContainer,
                    )
                }
            }
        }
        // Section ids serve as lazy-list keys, so they must be unique. Each row receives its index
        // and the whole list rather than the section itself.
        itemsIndexed(state.sections, key = { _, s -> s.id }) { i, _ ->
            SectionListItem(i, state.sections, state, onSelect)
        }
    }
}

/**
 * Shows a section's name with its total visit count, plus the next visit date when one exists.
 */
@Composable
internal fun SectionCard(
    dto: FacilitySectionDto,
    state: MaintenanceUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The count includes past and undated visits, so it can exceed the number of future visits.
    val schedules = state.schedules.filter { it.section_id == dto.id }
    // Blank and past dates are dropped first, so the `!!` below cannot fail. The minimum is by
    // string order, which is the earliest date for ISO strings.
    val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
    // A visit dated today passes the >= test and can be next. If every visit is past or undated,
    // next is null and the date suffix is left out.
    val next = schedules
        .filter { !it.scheduled_date.isNullOrBlank() && it.scheduled_date >= today }
        .minByOrNull { it.scheduled_date!! }
    // remember keeps one source across recompositions, so pressScale and clickable observe the
    // same presses. With indication set to null, pressScale gives the only press feedback.
    val src = remember { MutableInteractionSource() }
    Card(
        modifier
            .fillMaxWidth()
            .pressScale(src)
            .clickable(interactionSource = src, indication = null, onClick = onClick)
    ) {
        Row(
            Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column {
                Text(dto.name, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.titleMedium)
                Text(
                    stringResource(R.string.maintenance_visits, schedules.size)
                        + (next?.scheduled_date?.let { " · " + stringResource(R.string.maintenance_next, it) }
                           ?: ""),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

@Composable
private fun ScheduleListView(
    sec: FacilitySectionDto?,
    list: List<FacilityScheduleDto>,
    onBack: () -> Unit,
) {
    LazyColumn(
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // sec is null when the section is missing, and the header then shows an empty
                // name.
                IconButton(onClick = onBack, content = ComposableSingletonsMaintenanceScreen.backIcon)
                Text(
                    sec?.name.orEmpty(),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
        }
        // The empty message comes after the header, and the items call below then adds nothing.
        if (list.isEmpty()) item(content = ComposableSingletonsMaintenanceScreen.noVisitsText)
        // The item content is built once per composition and then invoked with the item scope and
        // the index of each row.
        val content = ScheduleItemContent(list)
        // Schedule ids key the rows, so duplicates within one section are not allowed.
        items(list.size, key = { list[it].id }) { content.invoke(this, it) }
    }
}

/** Whether an ISO date falls within [0, days] days from now. Null/blank or parse failure -> false. */
internal fun isWithinDays(scheduledDate: String?, days: Int): Boolean {
    // Blank input returns before any parsing.
    if (scheduledDate.isNullOrBlank()) return false
    return runCatching {
        // The parsed date is midnight at the start of that day in the device's time zone. The `?:
        // return false` exits the whole function, because runCatching is inline.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(scheduledDate)
            ?: return false
        // Integer division truncates toward zero. A date 20 hours in the past gives 0 and counts,
        // so today qualifies. One 26 hours past gives -1 and is excluded.
        val diffDays = (date.time - System.currentTimeMillis()) / (24 * 60 * 60 * 1000)
        // With days = 2, a date 71 hours ahead gives 2 and counts, while one 73 hours ahead gives
        // 3 and does not.
        diffDays in 0..days.toLong()
    }.getOrDefault(false)
}
