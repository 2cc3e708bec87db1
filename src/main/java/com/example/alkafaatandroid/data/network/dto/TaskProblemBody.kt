package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

/** Görev sorunu gövdesi — info / photo / task_id zorunlu değil. */
@Serializable
data class TaskProblemBody(
    val info: String? = null,
    val photo: String? = null,
    val task_id: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
)
