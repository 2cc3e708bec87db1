package com.example.alkafaatandroid.ui.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * This icon has no label beside it, so it carries its own description. It is a fixed literal, not
 * a resource, so it does not follow the locale.
 */
private val closeIconLambda: @Composable () -> Unit = {
    Icon(Icons.Filled.Close, contentDescription = "إغلاق", tint = Color.White)
}
