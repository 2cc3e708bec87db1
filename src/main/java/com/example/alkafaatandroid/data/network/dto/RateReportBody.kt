/*
 * Serializable request body carrying an integer rating and an optional note, defaulting to null.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class RateReportBody(
    val rating: Int,
    val rating_note: String? = null,
)
