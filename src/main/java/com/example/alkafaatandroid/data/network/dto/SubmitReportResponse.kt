package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

/**
 * Gönderim yanıtı `{ "ok", "id" }`; iki alan da isteğe bağlıdır.
 */
@Serializable
data class SubmitReportResponse(
    val ok: Boolean = false,
    val id: String = "",
)
