package com.example.alkafaatandroid.ui.staffportal.tasks

import com.example.alkafaatandroid.data.network.dto.ReportDto

// Every report item shares the default (null) content type.
class ReportItemsContentType(private val items: List<ReportDto>) : (Int) -> Any? {

	override fun invoke(index: Int): Any? {
		// Reading the item still throws for an out-of-range index, though the value is unused.
		items[index]
		return null
	}
}
