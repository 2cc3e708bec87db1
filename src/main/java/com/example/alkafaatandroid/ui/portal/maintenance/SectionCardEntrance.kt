package com.example.alkafaatandroid.ui.portal.maintenance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.example.alkafaatandroid.data.network.dto.FacilitySectionDto

/**
 * Wrapper used by the LazyColumn items block.
 *
 * The click callback is remembered per `onSelect` and section, so
 * SectionCard receives the same function instance across recompositions.
 */
@Composable
internal fun SectionCardEntrance(
    section: FacilitySectionDto,
    state: MaintenanceUiState,
    onSelect: (String) -> Unit,
    entranceModifier: Modifier,
) {
    // The key includes section, not just onSelect, because the lambda captures it. A changed
    // section rebuilds the lambda so the id sent is never stale.
    val onClick = remember(onSelect, section) { { onSelect(section.id) } }
    SectionCard(
        dto = section,
        state = state,
        onClick = onClick,
        modifier = entranceModifier,
    )
}
