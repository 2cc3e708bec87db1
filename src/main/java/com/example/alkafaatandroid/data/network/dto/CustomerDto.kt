/*
 * Holds one customer record decoded from JSON, where only id must be present and absent keys take
 * the defaults shown.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class CustomerDto(
    val id: String,
    val name: String = "",
    val email: String? = null,
    val phone: String = "",
    val district_id: String? = null,
    val district_name: String? = null,
    val building_id: String? = null,
    val building_ref: String? = null,
    val unit: String? = null,
    val resident_id: String? = null,
    val status: String = "",
    val created_at: Long? = null,
    val last_login_at: Long? = null,
)
