/*
 * Immutable snapshot the Zafir screen renders; defaults select hvac, empty input.
 */
package com.example.alkafaatandroid.ui.staffportal.zafir

data class ZafirUiState(
    val category: String = "hvac",
    val description: String = "",
    val loading: Boolean = false,
    val error: String? = null,
    val guide: String? = null,
)
