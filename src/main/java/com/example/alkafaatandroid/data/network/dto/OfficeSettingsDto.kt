package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

/**
 * Office location and the radius in metres inside which a punch counts as in the zone.
 */
@Serializable
data class OfficeSettingsDto(
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val radius: Double = 0.0,
)
