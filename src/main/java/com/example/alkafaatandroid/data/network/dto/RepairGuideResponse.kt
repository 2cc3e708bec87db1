/*
 * Serializable response whose fields each decode to an empty string when their JSON key is absent.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class RepairGuideResponse(
    val category: String = "",
    val category_ar: String = "",
    val guide: String = "",
)
