package com.example.alkafaatandroid.ui.portal.maintenance

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.alkafaatandroid.data.network.dto.FacilitySectionDto
import com.example.alkafaatandroid.ui.common.StaggeredEntrance

/**
 * Item body used by the Maintenance LazyColumn.
 *
 * Marked `inline` so the wrapper does not itself become a restartable
 * group; recomposition is scoped to [SectionCardEntrance].
 */
@Composable
internal inline fun LazyItemScope.SectionListItem(
    index: Int,
    items: List<FacilitySectionDto>,
    state: MaintenanceUiState,
    noinline onSelect: (String) -> Unit,
) {
    // Read outside the entrance lambda so it captures a single section rather than the whole list.
    // The index must be within items.
    val section = items[index]
    StaggeredEntrance(index = index) { entranceModifier ->
        SectionCardEntrance(
            section = section,
            state = state,
            onSelect = onSelect,
            entranceModifier = entranceModifier,
        )
    }
}
