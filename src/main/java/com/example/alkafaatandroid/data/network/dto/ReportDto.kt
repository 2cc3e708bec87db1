/*
 * Holds one report record as exchanged over the network, with property names in snake_case so they
 * match the JSON keys without renaming. The three photo fields stay raw JSON-array text and are
 * not parsed into lists here.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

/**
 * Every property except id has a default, so a payload carrying only id still decodes, for example
 * with status "open", visibility "private" and sla_hours 48.
 */
@Serializable
data class ReportDto(
    val id: String,
    val customer_name: String = "",
    val phone: String = "",
    val building: String = "",
    val category: String = "general",
    val title: String = "",
    val description: String = "",
    val visibility: String = "private",
    val status: String = "open",
    val admin_note: String = "",
    val customer_account_id: String? = null,
    val created_at: Long = 0L,
    val problem_photos: String = "[]",    // JSON array
    val before_photos: String = "[]",     // JSON array
    val after_photos: String = "[]",      // JSON array
    val assigned_to: String? = null,
    val assigned_name: String? = null,
    val resolved_at: Long? = null,
    val declined_note: String? = null,
    val sla_hours: Int = 48,
    val rating: Int? = null,
    val rated_at: Long? = null,
    val rating_note: String? = null
)
