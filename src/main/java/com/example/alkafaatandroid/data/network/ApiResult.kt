/*
 * Turns a Retrofit call into a success-or-error value, so callers never catch network exceptions
 * themselves. A successful response with a body becomes Success. Anything else becomes Error,
 * carrying the server's error JSON fields when they decode, plus the HTTP code, or else a
 * localized generic message.
 */
package com.example.alkafaatandroid.data.network

import com.example.alkafaatandroid.AlKafaatApplication
import com.example.alkafaatandroid.R
import com.example.alkafaatandroid.data.network.dto.ApiErrorBody
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.Json
import retrofit2.Response

sealed class ApiResult<out T> {
    data class Success<T>(val data: T) : ApiResult<T>()
    data class Error(
        val message: String,
        val code: String? = null,
        val whatsapp: String? = null,
        val httpCode: Int = 0,
    ) : ApiResult<Nothing>()
}

private val errorJson = Json { ignoreUnknownKeys = true }

/**
 * Read on each use, so it needs the application instance and follows the current locale.
 */
private val GENERIC_ERROR: String
  get() = AlKafaatApplication.instance.getString(R.string.error_generic)

suspend fun <T> safeApiCall(call: suspend () -> Response<T>): ApiResult<T> {
    return try {
        val response = call()
        val body = response.body()
        // A 2xx response with no body, such as a 204, falls into the error branch, because body is
        // null.
        if (response.isSuccessful && body != null) {
            ApiResult.Success(body)
        } else {
            val raw = response.errorBody()?.string()
            val parsed = raw?.let {
                runCatching { errorJson.decodeFromString<ApiErrorBody>(it) }.getOrNull()
            }
            ApiResult.Error(
                message = parsed?.error ?: GENERIC_ERROR,
                code = parsed?.code,
                whatsapp = parsed?.whatsapp,
                httpCode = response.code(),
            )
        }
    } catch (e: IOException) {
        // Connection and timeout failures have no HTTP response, so httpCode stays 0.
        ApiResult.Error(message = GENERIC_ERROR)
    } catch (e: CancellationException) {
        // A cancelled caller stops here rather than going on with an error result.
        throw e
    } catch (e: Exception) {
        ApiResult.Error(message = e.message ?: GENERIC_ERROR)
    }
}
