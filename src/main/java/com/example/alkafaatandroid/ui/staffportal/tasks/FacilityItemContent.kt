/*
 * Renders the facility schedule entry at a given list index as a FacilityTaskCard inside
 * StaggeredEntrance, which receives that index.
 */
package com.example.alkafaatandroid.ui.staffportal.tasks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.alkafaatandroid.data.network.dto.FacilityScheduleDto
import com.example.alkafaatandroid.ui.common.StaggeredEntrance

class FacilityItemContent(
	private val items: List<FacilityScheduleDto>,
	private val viewModel: StaffTasksViewModel,
) {

	@Composable
	fun invoke(scope: LazyItemScope, index: Int) {
		val dto = items[index]
		// The modifier supplied by StaggeredEntrance goes straight to the card.
		StaggeredEntrance(index) { modifier ->
			FacilityTaskCard(dto, viewModel, modifier)
		}
	}
}
