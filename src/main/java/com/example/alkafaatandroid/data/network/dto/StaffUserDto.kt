/*
 * Serializable staff user record: only id is required, and missing fields take the defaults below.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class StaffUserDto(
    val id: String,
    val name: String = "",
    val email: String = "",
    val role: String = "staff",
    val phone: String? = null,
    val building_id: String? = null,
)
