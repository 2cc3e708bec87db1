package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class StaffLoginBody(
    val identifier: String,
    val password: String,
)
