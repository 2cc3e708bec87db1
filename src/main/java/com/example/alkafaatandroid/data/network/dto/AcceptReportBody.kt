package com.example.alkafaatandroid.data.network.dto

import kotlinx.serialization.Serializable

/** Optional assignee body for accepting a report. */
@Serializable
data class AcceptReportBody(
    val assigned_to: String? = null,
    val assigned_name: String? = null,
)
