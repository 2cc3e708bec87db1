package com.example.alkafaatandroid.ui.staffportal.dailytasks

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import com.example.alkafaatandroid.data.network.dto.DailyTaskDto
import com.example.alkafaatandroid.ui.common.StaggeredEntrance

// One card per task, each wrapped in an entrance animation keyed by its position.
internal fun LazyListScope.dailyTasksItemContent(
    items: List<DailyTaskDto>,
    viewModel: DailyTasksViewModel
) {
    // Items have no key, so slots follow position. A task that moves gets fresh task-keyed state.
    itemsIndexed(items) { index, task ->
        StaggeredEntrance(index) { m ->
            DailyTaskCard(task, viewModel, m)
        }
    }
}
