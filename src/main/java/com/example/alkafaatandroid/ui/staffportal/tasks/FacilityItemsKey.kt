/*
 * Derives an item key for an index by passing the index and its schedule entry to key.
 */
package com.example.alkafaatandroid.ui.staffportal.tasks

import com.example.alkafaatandroid.data.network.dto.FacilityScheduleDto

class FacilityItemsKey(
	private val key: (Int, FacilityScheduleDto) -> Any,
	private val items: List<FacilityScheduleDto>,
) : (Int) -> Any {

	override fun invoke(index: Int): Any = key(index, items[index])
}
