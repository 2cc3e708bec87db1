package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

/** Staff leave request. */
@Serializable
data class LeaveRequestDto(
    val id: String,
    val staff_id: String = "",
    val staff_name: String = "",
    val start_date: String = "",
    val end_date: String = "",
    val days: Double = 1.0,
    val reason: String = "",
    val status: String = "pending",
    val admin_note: String = "",
    val created_at: Long = 0L,
)
