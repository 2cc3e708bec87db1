package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

// الصيانة الدورية - نموذج البيانات
@Serializable
data class PeriodicMaintenanceDto(
    val id: String,
    val type: String = "",
    val building_id: String? = null,
    val building_ref: String? = null,
    val district_name: String? = null,
    val scheduled_date: String? = null,
    val notes: String? = null,
    val notified: Int = 0,
    val created_at: Long = 0
)
