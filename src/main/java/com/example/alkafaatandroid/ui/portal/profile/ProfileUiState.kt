package com.example.alkafaatandroid.ui.portal.profile

import com.example.alkafaatandroid.data.network.dto.CustomerProfileDto

/**
 * Immutable snapshot of the profile screen; the defaults mean nothing is loaded yet, there is no
 * error, and the user is still logged in.
 */
data class ProfileUiState(
    val profile: CustomerProfileDto? = null,
    val loading: Boolean = false,
    val error: String? = null,
    val loggedOut: Boolean = false
)
