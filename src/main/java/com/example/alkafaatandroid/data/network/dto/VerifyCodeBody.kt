/*
 * Serializable request body that carries a phone number and the code to verify for it.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class VerifyCodeBody(val phone: String, val code: String)
