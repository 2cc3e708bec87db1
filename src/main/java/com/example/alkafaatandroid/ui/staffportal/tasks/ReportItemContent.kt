/*
 * Renders the report at a given list index as a StaffTaskCard inside StaggeredEntrance, which
 * receives that index.
 */
package com.example.alkafaatandroid.ui.staffportal.tasks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.alkafaatandroid.data.network.dto.ReportDto
import com.example.alkafaatandroid.ui.common.StaggeredEntrance

class ReportItemContent(
	private val items: List<ReportDto>,
	private val viewModel: StaffTasksViewModel,
) {

	@Composable
	fun invoke(scope: LazyItemScope, index: Int) {
		// An index outside items makes this lookup throw.
		val dto = items[index]
		StaggeredEntrance(index) { modifier ->
			StaffTaskCard(dto, viewModel, modifier)
		}
	}
}
