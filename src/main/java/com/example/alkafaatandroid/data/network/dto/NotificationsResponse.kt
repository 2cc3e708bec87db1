package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

/**
 * One notification; read is 0 or 1, as the server stores it.
 */
@Serializable
data class NotificationDto(
    val id: String,
    val title: String = "",
    val body: String = "",
    val type: String? = null,
    val read: Int = 0,
    val created_at: Long = 0L,
)

/**
 * The list with the count of unread items among them.
 */
@Serializable
data class NotificationsResponse(
    val items: List<NotificationDto> = emptyList(),
    val unread: Int = 0,
)
