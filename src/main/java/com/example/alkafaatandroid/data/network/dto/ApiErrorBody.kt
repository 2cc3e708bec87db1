package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

/** Shape of the JSON error body returned by the server. */
@Serializable
data class ApiErrorBody(
    val error: String? = null,
    val whatsapp: String? = null,
    val code: String? = null,
)
