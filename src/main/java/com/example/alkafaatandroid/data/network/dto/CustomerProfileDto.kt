/*
 * Serializable customer profile in which only id is required, so decoding input that lacks any
 * other field fills in an empty string, null or 0L.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class CustomerProfileDto(
    val id: String,
    val name: String = "",
    val email: String? = null,
    val phone: String = "",
    val district_name: String? = null,
    val building_ref: String? = null,
    val unit: String? = null,
    val status: String = "",
    val created_at: Long = 0L,
)
