/*
 * Derives an item key for an index by passing the index and its report to key.
 */
package com.example.alkafaatandroid.ui.staffportal.tasks

import com.example.alkafaatandroid.data.network.dto.ReportDto

class ReportItemsKey(private val key: (Int, ReportDto) -> Any, private val items: List<ReportDto>) : (Int) -> Any {

	override fun invoke(index: Int): Any = key(index, items[index])
}
