/*
 * Serializable wrapper holding one status string under the key status.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class DailyTaskStatusBody(
    val status: String,
)
