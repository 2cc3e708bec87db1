/*
 * Serializable request body that holds a single phone string.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class RequestCodeBody(val phone: String)
