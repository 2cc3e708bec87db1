/*
 * Composable lambdas with fixed Arabic text for a tasks screen, each typed by the slot it fills.
 * RowScope lambdas fill button content, LazyItemScope ones run as list items, and receiverless
 * ones fit slots such as a dialog title or a field label.
 */
package com.example.alkafaatandroid.ui.staffportal.dailytasks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The Text beside the icon carries the label, so the icon has no content description; the 4dp end
 * padding spaces the icon from the text.
 */
internal val reportProblemButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.Warning,
        contentDescription = null,
        modifier = Modifier.padding(end = 4.dp)
    )
    Text("إبلاغ عن مشكلة")
}

internal val noTasksText: @Composable LazyItemScope.() -> Unit = {
    Text("لا توجد مهام لهذا اليوم", color = MaterialTheme.colorScheme.onSurfaceVariant)
}

internal val finishTaskButtonContent: @Composable RowScope.() -> Unit = {
    Text("إنهاء المهمة")
}

/**
 * With no receiver, this and the next lambda fit receiverless slots such as a dialog title or a
 * text field label.
 */
internal val reportProblemDialogTitle: @Composable () -> Unit = {
    Text("الإبلاغ عن مشكلة")
}

internal val problemDescriptionLabel: @Composable () -> Unit = {
    Text("وصف المشكلة")
}

internal val submitButtonContent: @Composable RowScope.() -> Unit = {
    Text("إرسال")
}

internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text("إلغاء")
}
