/*
 * Serializable body with one optional id, which is null when omitted.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class MarkReadBody(val id: String? = null)
