/*
 * Every field has a default, so JSON keys that are absent decode to false or null.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class RequestCodeResponse(
    val ok: Boolean = false,
    val name: String? = null,
    val sms_active: Boolean = false,
    val whatsapp: String? = null
)
