/*
 * Serializable facility section record; its property names serve directly as the serialized keys.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class FacilitySectionDto(
        val id: String,
        val name: String = "",
        val building_id: String? = null,
        val building_name: String? = null,
        val property_id: String? = null,
        val property_name: String? = null,
)
