/*
 * One serializable punch record; every field except id has a default, so input that omits those
 * keys still decodes.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

/**
 * lat, lng, accuracy and distance default to null when absent, while in_zone is an Int defaulting
 * to 0.
 */
@Serializable
data class PunchDto(
    val id: String,
    val staff_id: String = "",
    val staff_name: String = "",
    val staff_role: String = "staff",
    val type: String = "in",
    val lat: Double? = null,
    val lng: Double? = null,
    val accuracy: Double? = null,
    val in_zone: Int = 0,
    val distance: Double? = null,
    val created_at: Long = 0L
)
