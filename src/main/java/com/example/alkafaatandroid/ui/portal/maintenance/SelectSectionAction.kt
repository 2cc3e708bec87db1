package com.example.alkafaatandroid.ui.portal.maintenance

import com.example.alkafaatandroid.data.network.dto.FacilitySectionDto

// Click callback for a section entry; passes the section's id to onSelect.
internal class SelectSectionAction(
    private val onSelect: (String) -> Unit,
    private val section: FacilitySectionDto
): ()->Unit {
    /**
     * Reads section.id at click time from the section given at construction.
     */
    override fun invoke() {
        onSelect(section.id)
    }
}
