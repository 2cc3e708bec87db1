/*
 * Maps raw string keys for report categories, report statuses, leave statuses, facility statuses
 * and user roles to localized labels and fixed colors, and turns timestamps into short relative or
 * day-month text. Label functions are @Composable because stringResource needs a composition,
 * while the color functions are plain and can be called anywhere. Unknown keys fall back to the
 * raw string for labels and to gray for colors. categoryLabel recognizes more keys than
 * REPORT_CATEGORY_KEYS lists, and several statuses share one label or color.
 */
package com.example.alkafaatandroid.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.example.alkafaatandroid.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// المفاتيح الخام للفئات
val REPORT_CATEGORY_KEYS = listOf(
    "maintenance", "cleaning", "electrical", "plumbing",
    "security", "general", "other"
)

// تعريب فئة البلاغ
@Composable
fun categoryLabel(category: String): String = when (category) {
    "maintenance" -> stringResource(R.string.category_maintenance)
    "cleaning" -> stringResource(R.string.category_cleaning)
    "electrical" -> stringResource(R.string.category_electrical)
    "plumbing" -> stringResource(R.string.category_plumbing)
    "security" -> stringResource(R.string.category_security)
    "general" -> stringResource(R.string.category_general)
    "other" -> stringResource(R.string.category_other)
    "network" -> stringResource(R.string.category_network)
    "hvac" -> stringResource(R.string.category_hvac)
    "elevator" -> stringResource(R.string.category_elevator)
    "fire" -> stringResource(R.string.category_fire)
    "civil" -> stringResource(R.string.category_civil)
    else -> category
}

// تعريب حالة البلاغ (عدة قيم قد تُعرض بالنص نفسه)
@Composable
fun statusLabel(status: String): String = when (status) {
    "new", "open", "pending" -> stringResource(R.string.status_new)
    "acknowledged" -> stringResource(R.string.status_acknowledged)
    "in_progress" -> stringResource(R.string.status_in_progress)
    "resolved" -> stringResource(R.string.status_resolved)
    "done" -> stringResource(R.string.status_done)
    "cancelled", "declined" -> stringResource(R.string.status_cancelled)
    "accepted" -> stringResource(R.string.status_accepted)
    else -> status
}

// لون حالة البلاغ
fun statusColor(status: String): Color = when (status) {
    "accepted" -> Color(0xFF2563EB)
    "in_progress" -> Color(0xFFD97706)
    "pending", "new", "open" -> Color(0xFF6B7280)
    "resolved", "done" -> Color(0xFF16A34A)
    "cancelled", "declined" -> Color(0xFFDC2626)
    else -> Color(0xFF6B7280)
}

// تعريب حالة طلب الإجازة
@Composable
fun leaveStatusLabel(status: String): String = when (status) {
    "approved" -> stringResource(R.string.leave_approved)
    "rejected" -> stringResource(R.string.leave_rejected)
    "pending" -> stringResource(R.string.leave_pending)
    else -> status
}

// لون حالة الإجازة
fun leaveStatusColor(status: String): Color = when (status) {
    "approved" -> Color(0xFF16A34A)
    "rejected" -> Color(0xFFDC2626)
    else -> Color(0xFF6B7280)
}

// تعريب حالة المرفق
@Composable
fun facilityStatusLabel(status: String): String = when (status) {
    "scheduled" -> stringResource(R.string.fac_scheduled)
    "ongoing" -> stringResource(R.string.fac_ongoing)
    "accepted" -> stringResource(R.string.fac_accepted)
    "done" -> stringResource(R.string.fac_done)
    else -> status
}

// تعريب دور المستخدم
@Composable
fun roleLabel(role: String): String = when (role) {
    "admin" -> stringResource(R.string.role_admin)
    "supervisor" -> stringResource(R.string.role_supervisor)
    "owner" -> stringResource(R.string.role_owner)
    "building_owner" -> stringResource(R.string.role_building_owner)
    "developer" -> stringResource(R.string.role_developer)
    "accountant" -> stringResource(R.string.role_accountant)
    "staff" -> stringResource(R.string.role_staff)
    else -> role
}

// صياغة وقت مختصرة: "الآن" / "منذ X دقيقة|ساعة|يوم" ثم تاريخ إن تجاوز الأسبوع
// التواريخ القديمة تعرض يوم + اسم الشهر حسب اللغة الحالية.
@Composable
fun formatRelativeOrDate(epochMs: Long): String {
    // A zero or negative timestamp is treated as missing and gives an empty string rather than a
    // date.
    if (epochMs <= 0L) return ""
    // The clock is read once per call, so the text only changes when the caller recomposes. A
    // timestamp in the future gives a negative difference.
    val diffMs = System.currentTimeMillis() - epochMs
    // Integer division truncates, so 119,999 ms counts as 1 minute, and any negative difference
    // stays below 1.
    val minutes = diffMs / 60000L
    // Branches are tried in order, with limits of 60, 1,440 and 10,080 minutes, so each case only
    // sees values above the previous limit.
    return when {
        // Both under a minute and future timestamps land here.
        minutes < 1L -> stringResource(R.string.time_now)
        // For example, 45 minutes passes 45 as the format argument.
        minutes < 60L -> stringResource(R.string.minutes_ago, minutes)
        // For example, 150 minutes shows 2 hours, because the remainder is dropped.
        minutes < 60L * 24L -> stringResource(R.string.hours_ago, minutes / 60L)
        // For example, 3,000 minutes shows 2 days. From 7 days on, the date shows only day and
        // month in the default locale, with no year.
        minutes < 60L * 24L * 7L -> stringResource(R.string.days_ago, minutes / (60L * 24L))
        else -> SimpleDateFormat("d MMMM", Locale.getDefault()).format(Date(epochMs))
    }
}
