package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

/**
 * Plain acknowledgement `{ "ok": true }`; a missing key reads as false.
 */
@Serializable
data class OkResponse(
    val ok: Boolean = false,
)
