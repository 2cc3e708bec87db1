/*
 * Carries one announcement decoded by kotlinx.serialization; only id must be present in the JSON.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

/**
 * Absent fields decode to these defaults, so priority becomes "normal" and created_at becomes 0.
 */
@Serializable
data class AnnouncementDto(
    val id: String,
    val building_id: String? = null,
    val building_ref: String? = null,
    val title: String = "",
    val content: String = "",
    val priority: String = "normal",
    val created_by: String? = null,
    val created_at: Long = 0,
)
