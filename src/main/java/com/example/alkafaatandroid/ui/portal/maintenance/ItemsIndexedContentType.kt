package com.example.alkafaatandroid.ui.portal.maintenance

import com.example.alkafaatandroid.data.network.dto.FacilitySectionDto

/** Content type provider for the indexed section list; every item has a null content type. */
class ItemsIndexedContentType(
    private val items: List<FacilitySectionDto>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing still throws IndexOutOfBoundsException for an out-of-range index instead of
        // quietly returning null.
        items[index]
        return null
    }
}
