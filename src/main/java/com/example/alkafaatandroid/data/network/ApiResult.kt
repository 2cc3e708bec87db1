package com.example.alkafaatandroid.data.network

sealed class ApiResult<out T> {
    data class Success<T>(val data: T) : ApiResult<T>()
    /**
     * httpCode stays 0 when no HTTP response was received, for example on a network failure.
     */
    data class Error(
        val message: String,
        val code: String? = null,
        val whatsapp: String? = null,
        val httpCode: Int = 0,
    ) : ApiResult<Nothing>()
}
