/*
 * Serializable five-field holder with no defaults, so decoding fails when any field is absent.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class SubmitReportBody(
    val category: String,
    val title: String,
    val description: String,
    val visibility: String,
    val problem_photos: List<String>,
)
