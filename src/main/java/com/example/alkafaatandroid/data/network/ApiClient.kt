/*
 * Builds Retrofit services that share one OkHttp setup: BASIC logging, fixed timeouts and a
 * lenient JSON converter. create adds a per-service interceptor that asks the given provider for a
 * token on every request. It sends that token as a bearer Authorization header only when the token
 * is non-blank.
 */
package com.example.alkafaatandroid.data.network

import java.util.concurrent.TimeUnit

import kotlinx.serialization.json.Json

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

object ApiClient {
    /**
     * Retrofit requires the trailing slash. The relative paths in the API interfaces resolve under
     * /api/. The system property alkafaat.baseUrl points the app at another server.
     */
    private val BASE_URL = System.getProperty("alkafaat.baseUrl") ?: "https://service.example/api/"

    /**
     * Unknown fields are skipped, and invalid or null values for non-null properties that have
     * defaults fall back to those defaults. Null properties are left out when encoding, and
     * missing nullable ones decode as null.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        explicitNulls = false
    }

    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BASIC
    }

    private val baseClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    fun <T> create(apiClass: Class<T>, tokenProvider: () -> String?): T {
        val authInterceptor = Interceptor { chain ->
            val token = tokenProvider()
            // A null or blank token, for example before login, sends the request unchanged.
            val request = if (token.isNullOrBlank()) {
                chain.request()
            } else {
                chain.request().newBuilder()
                    .addHeader("Authorization", "Bearer $token")
                    .build()
            }
            chain.proceed(request)
        }
        // newBuilder keeps the base client's connection pool and settings, so each service adds
        // only its own auth interceptor on top.
        val client = baseClient.newBuilder().addInterceptor(authInterceptor).build()
        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
        return retrofit.create(apiClass)
    }
}
