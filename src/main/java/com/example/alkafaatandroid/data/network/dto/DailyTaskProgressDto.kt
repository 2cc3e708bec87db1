/*
 * Serializable counts assigned, done and min; any field missing on decode takes its default, so an
 * empty object yields 0, 0, 5.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class DailyTaskProgressDto(
    val assigned: Int = 0,
    val done: Int = 0,
    val min: Int = 5,
)
