@file:JvmName("StaffProfileViewModelKt")

package com.example.alkafaatandroid.ui.staffportal.profile

private val ROLE_LABELS = mapOf(
    "staff" to "فني ميداني",
    "supervisor" to "مشرف",
    "admin" to "مدير",
    "owner" to "مالك",
    "developer" to "مطور",
    "accountant" to "محاسب",
    "building_owner" to "مالك مبنى",
)

/**
 * Unknown roles fall back to the raw role string unchanged.
 */
fun roleLabel(role: String): String = ROLE_LABELS[role] ?: role
