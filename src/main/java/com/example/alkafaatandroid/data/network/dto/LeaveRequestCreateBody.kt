/*
 * Serializable data class for a staff leave request, whose snake_case property names become the
 * JSON keys unchanged.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class LeaveRequestCreateBody(
    val staff_id: String,
    val staff_name: String,
    val start_date: String,
    val end_date: String,
    val days: Double,
    val reason: String,
    val status: String = "pending",
)
