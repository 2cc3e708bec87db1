/*
 * Serializable body with two required lat and lng doubles and an optional accuracy that defaults
 * to null.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class StaffLocationBody(
    val lat: Double,
    val lng: Double,
    val accuracy: Double? = null
)
