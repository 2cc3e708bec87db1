/*
 * Serializable login request body whose identifier and password have no defaults, so both must be
 * supplied.
 */
package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class CustomerSandboxLoginBody(
    val identifier: String,
    val password: String,
)
