/*
 * Serializable body carrying a device token and its platform, android by default.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeviceTokenBody(
        val token: String,
        val platform: String = "android",
)
