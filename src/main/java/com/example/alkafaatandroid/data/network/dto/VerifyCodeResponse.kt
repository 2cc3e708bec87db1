/*
 * Serializable reply that holds a token string and the customer as a CustomerDto.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class VerifyCodeResponse(val token: String, val customer: CustomerDto)
