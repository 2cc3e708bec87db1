/*
 * Serializable punch body whose property names serve as the serialized keys: staff identity, punch
 * type, coordinates with accuracy, an integer in_zone and distance, all required.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class PunchCreateBody(
    val staff_id: String,
    val staff_name: String,
    val staff_role: String,
    val type: String,
    val lat: Double,
    val lng: Double,
    val accuracy: Double,
    val in_zone: Int,
    val distance: Double,
)
