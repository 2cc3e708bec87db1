package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

/**
 * One task on a staff member's daily task list.
 *
 * Field names follow the snake_case wire format.
 */
@Serializable
data class DailyTaskDto(
    val id: String,
    val staff_id: String = "",
    val staff_name: String = "",
    val task_date: String = "",
    val title: String = "",
    val info: String = "",
    val location_name: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val status: String = "pending",
    val sort_order: Int = 0,
    val created_by: String? = null,
    val created_at: Long = 0L,
    val done_at: Long? = null,
    val has_before: Boolean = false,
    val has_after: Boolean = false
)
