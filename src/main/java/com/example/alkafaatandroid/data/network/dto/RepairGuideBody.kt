/*
 * Serializable request body pairing a free-text description with a category string.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class RepairGuideBody(val description: String, val category: String)
