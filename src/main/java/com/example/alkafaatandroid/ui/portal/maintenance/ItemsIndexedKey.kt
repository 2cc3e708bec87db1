package com.example.alkafaatandroid.ui.portal.maintenance

import com.example.alkafaatandroid.data.network.dto.FacilitySectionDto

/**
 * Key provider for the indexed section list: maps an index to the
 * caller's key for the item at that index.
 */
class ItemsIndexedKey(
    private val key: (Int, FacilitySectionDto) -> Any,
    private val items: List<FacilitySectionDto>,
) : (Int) -> Any {
    /**
     * Lazy lists require the returned key to be unique within the list.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
