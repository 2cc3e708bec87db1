/*
 * Holds fixed Compose lambdas for the leave screen's Arabic headers, field labels and submit
 * button text. Because they live in an object, each lambda is created once and the same instance
 * can be passed on every recomposition.
 */
package com.example.alkafaatandroid.ui.staffportal.leave

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

object ComposableSingletons {
    /**
     * The LazyItemScope receiver lets the headers go in as lazy list item content, and the
     * RowScope receiver lets the submit text go in as button content.
     */
    val leaveRequestsHeader: (@Composable LazyItemScope.() -> Unit) = { Text("طلبات الإجازة", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold) }
    val reasonLabel: (@Composable () -> Unit) = { Text("السبب") }
    val startDateLabel: (@Composable () -> Unit) = { Text("من (YYYY-MM-DD)") }
    val endDateLabel: (@Composable () -> Unit) = { Text("إلى (YYYY-MM-DD)") }
    val submitButtonContent: (@Composable RowScope.() -> Unit) = { Text("إرسال الطلب") }
    /**
     * The 8 dp top padding puts space above this header.
     */
    val historyHeader: (@Composable LazyItemScope.() -> Unit) = { Text("السجل", modifier = Modifier.padding(top = 8.dp), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
}
