/*
 * Serializable data class that decodes a JSON object holding one string id, which defaults when
 * the key is absent.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class IdResponse(
    val id: String = "",
)
