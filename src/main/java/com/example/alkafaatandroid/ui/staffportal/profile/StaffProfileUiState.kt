/*
 * Profile screen state; user stays null until loaded, and loggedOut starts false.
 */
package com.example.alkafaatandroid.ui.staffportal.profile

import com.example.alkafaatandroid.data.network.dto.StaffUserDto

data class StaffProfileUiState(val user: StaffUserDto? = null, val loggedOut: Boolean = false)
