/*
 * Serializable body holding optional before and after photo string lists, each null when not
 * supplied.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class PhotosBody(
    val before_photos: List<String>? = null,
    val after_photos: List<String>? = null,
)
