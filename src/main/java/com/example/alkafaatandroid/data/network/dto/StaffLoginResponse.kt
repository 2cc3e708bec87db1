package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class StaffLoginResponse(
    val token: String,
    val user: StaffUserDto,
)
