/*
 * Two composable lambdas with fixed Arabic text, held as top-level values so each is built once.
 * Their LazyItemScope receiver means they can only run as lazy list item content: one is a bold
 * section header, the other a muted empty-state line.
 */
package com.example.alkafaatandroid.ui.staffportal.attendance

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * fillMaxWidth with 32dp top padding sets the header off from the rows above it.
 */
internal val todayLogHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 32.dp, bottom = 8.dp),
        text = "سجل اليوم",
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * onSurfaceVariant gives this line a muted colour, marking it as secondary text.
 */
internal val noRecordsTodayText: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "لا يوجد تسجيلات اليوم",
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
