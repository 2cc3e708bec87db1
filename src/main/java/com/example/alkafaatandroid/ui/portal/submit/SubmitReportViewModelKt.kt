@file:JvmName("SubmitReportViewModelKt")

package com.example.alkafaatandroid.ui.portal.submit

// Arabic report titles sent to the API for each category key.
internal val API_TITLES =
    mapOf(
        "maintenance" to "صيانة عامة",
        "cleaning" to "نظافة",
        "electrical" to "كهرباء",
        "plumbing" to "سباكة",
        "security" to "أمن وسلامة",
        "general" to "عام",
        "other" to "أخرى",
    )
