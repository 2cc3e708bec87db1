/*
 * Immutable snapshot of the report form, whose defaults select maintenance, private visibility, no
 * photos, and no error or success.
 */
package com.example.alkafaatandroid.ui.portal.submit

data class SubmitUiState(
    val category: String = "maintenance",
    val description: String = "",
    val visibility: String = "private",
    val photos: List<String> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null,
    val success: Boolean = false,
)
