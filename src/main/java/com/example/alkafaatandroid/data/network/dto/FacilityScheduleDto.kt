/*
 * Holds one schedule record decoded by kotlinx.serialization, where the snake_case property names
 * are the JSON keys and defaults let absent keys decode, so only id is required.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

/**
 * The before and after photo fields are kept as strings of JSON array text that default to an
 * empty array, not as decoded lists.
 */
@Serializable
data class FacilityScheduleDto(
    val id: String,
    val section_id: String? = null,
    val title: String = "",
    val scheduled_date: String? = null,
    val scheduled_time: String? = null,
    val status: String = "scheduled",
    val assigned_to: String? = null,
    val assigned_name: String? = null,
    val before_photos: String = "[]",
    val after_photos: String = "[]",
    val notes: String? = null,
    val started_at: Long? = null,
    val finished_at: Long? = null,
    val approved_at: Long? = null,
    val approved_by: String? = null,
    val created_at: Long = 0,
    val frequency: String? = null,
    val section_name: String? = null,
    val building_name: String? = null,
    val property_name: String? = null,
)
