/*
 * Serializable pair of strings, kind and data, mapped to keys of the same names.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class DailyTaskPhotoBody(
    val kind: String,
    val data: String,
)
