package com.example.alkafaatandroid.ui.staffportal.tasks

import com.example.alkafaatandroid.data.network.dto.FacilityScheduleDto

// Every facility task item shares the default (null) content type.
class FacilityItemsContentType(private val items: List<FacilityScheduleDto>) : (Int) -> Any? {

	override fun invoke(index: Int): Any? {
		// Reading the item still throws for an out-of-range index, though the value is unused.
		items[index]
		return null
	}
}
