/*
 * Runs staff jobs 14 to 17 through MainActivity: daily tasks, attendance, leave and the Zafir tab.
 * A staff login saved before each test makes every launch open on the staff portal. openTab keeps
 * the launched scenario in a field so the @After method can close it. The daily-tasks test
 * confirms problem reports by reading the stub server's private db map through the rows extension.
 * The attendance test sets GPS fixes through Robolectric's LocationManager shadow before and
 * between punches.
 */
package com.example.alkafaatandroid.ui.staffportal

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.example.alkafaatandroid.MainActivity
import com.example.alkafaatandroid.R
import com.example.alkafaatandroid.TestBackend
import com.example.alkafaatandroid.pickPhoto
import com.example.alkafaatandroid.waitForText
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubServer

/** Rows the stub stored in a table (it has no route that lists task problems). */
@Suppress("UNCHECKED_CAST")
private fun StubServer.rows(table: String): List<Map<String, JsonElement>> =
    (StubServer::class.java.getDeclaredField("db").apply { isAccessible = true }.get(this) as Map<String, List<Map<String, JsonElement>>>)[table].orEmpty()

/** Staff jobs 14–17 through MainActivity; the tall screen keeps every list row composed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp") // height only: a width qualifier freezes a text field in a dialog (robolectric#8460)
class StaffJobsTest {
    @get:Rule val backend = TestBackend()
    @get:Rule val compose = createEmptyComposeRule()

    // The staff token is saved before any launch, so the activity starts on the staff portal.
    @Before fun login() {
        runBlocking { backend.app.staffRepository.login("staff@alkafaat.test", "staff123") }
    }

    // Held so close() can end the activity even when a test fails midway; a test that never
    // launches leaves it null.
    private var scenario: ActivityScenario<MainActivity>? = null
    @After fun close() { scenario?.close() }

    private fun openTab(label: String) = backend.launch().also {
        scenario = it
        compose.waitForText(label, timeoutMs = 60_000)
        compose.onNodeWithText(label).performClick()
    }

    private fun str(id: Int, vararg args: Any) = backend.app.getString(id, *args)
    // Builds a photo button label as "<side>: <state>", e.g. the before side with the not-yet-sent
    // text. The same label with daily_photo_done marks that side as sent.
    private fun photo(side: Int, sent: Boolean) = "${str(side)}: ${str(if (sent) R.string.daily_photo_done else R.string.daily_photo)}"
    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    @Test fun dailyTasks() {
        val scenario = openTab(str(R.string.staff_tab_daily))
        // One of the five tasks is already complete when the tab opens.
        compose.waitForText(str(R.string.daily_progress, 1, 5))
        compose.onNodeWithText("${LocalDate.now()} · القبو - مبنى A").assertExists()
        // t3 was done with both photos; t1 gets its before and after photo now.
        compose.onAllNodesWithText(photo(R.string.before, false))[0].performClick(); scenario.pickPhoto()
        // Two sent labels for the before side means t3's existing photo plus the one just added.
        compose.waitUntil(10_000) { count(photo(R.string.before, true)) == 2 }
        compose.onAllNodesWithText(photo(R.string.after, false))[0].performClick(); scenario.pickPhoto()
        compose.waitUntil(10_000) { count(photo(R.string.after, true)) == 2 }
        compose.onAllNodesWithText("إنهاء المهمة")[0].performClick()
        // The confirmation step uses a literal English label.
        compose.onNodeWithText("Complete").performClick()
        // Finishing one task moves progress to 2 of 5 and leaves two cards marked completed.
        compose.waitForText(str(R.string.daily_progress, 2, 5))
        assertEquals(2, count(str(R.string.daily_completed)))

        // General problem: nothing given is refused, then text alone is sent without a task.
        compose.onNodeWithText("إبلاغ عن مشكلة").performClick()
        compose.onNodeWithText("إرسال").performClick()
        compose.waitForText("أضف وصفاً أو صورة للمشكلة")
        compose.onNodeWithText("وصف المشكلة").performTextInput("تسرب في الممر")
        compose.onNodeWithText("إرسال").performClick()
        // Polling the stub's table waits until the request has actually been stored.
        compose.waitUntil(10_000) { backend.server.rows("task_problems").size == 1 }
        backend.server.rows("task_problems")[0].let {
            assertEquals("تسرب في الممر", it["info"]!!.jsonPrimitive.content)
            // A general problem is stored with no task_id key at all.
            assertNull(it["task_id"])
        }
        // One task's problem, with text and photo.
        compose.waitUntil(10_000) { count("الإبلاغ عن مشكلة") == 0 }
        // The per-task report action has no text, so it is found by content description; index 0
        // belongs to the first task card.
        compose.onAllNodesWithContentDescription(str(R.string.daily_report_problem))[0].performClick()
        compose.onNodeWithText("وصف المشكلة").performTextInput("المضخة لا تعمل")
        compose.onNodeWithText(str(R.string.daily_photo)).performClick(); scenario.pickPhoto()
        compose.waitForText(str(R.string.daily_photo_done))
        compose.onNodeWithText("إرسال").performClick()
        compose.waitUntil(10_000) { backend.server.rows("task_problems").size == 2 }
        backend.server.rows("task_problems")[1].let {
            // This report is stored against t1, and its photo is a JPEG data URL.
            assertEquals("t1", it["task_id"]!!.jsonPrimitive.content)
            assertTrue(it["photo"]!!.jsonPrimitive.content.startsWith("data:image/jpeg;base64,"))
        }
        compose.waitUntil(10_000) { count("الإبلاغ عن مشكلة") == 0 }
    }

    private fun fix(lat: Double, lng: Double) {
        val manager = backend.app.getSystemService(LocationManager::class.java)
        // Each fix is stamped with the current time and 5 m accuracy and becomes the GPS
        // provider's last known location.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis()
        })
    }

    @Test fun attendance() {
        shadowOf(backend.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        fix(24.7137, 46.6754) // ~14 m from the office, radius 150 m
        openTab(str(R.string.staff_tab_attendance))
        // Greeting and office zone arrive together; yesterday's punches are not today's log.
        compose.waitForText("مرحباً محمد الفني")
        compose.onNodeWithText("لا توجد بصمات اليوم بعد").assertExists()
        compose.onNodeWithText("تسجيل الحضور الآن").performClick()
        compose.waitForText("تسجيل الانصراف الآن")
        // The log now holds a check-in entry marked as inside the zone.
        compose.onNodeWithText("حضور").assertExists()
        compose.onNodeWithText("داخل النطاق").assertExists()
        fix(24.7236, 46.6753) // ~1.1 km away
        compose.onNodeWithText("تسجيل الانصراف الآن").performClick()
        // The check-out is still recorded while out of range, flagged as outside, and the button
        // returns to check-in.
        compose.waitForText("خارج النطاق")
        compose.onNodeWithText("انصراف").assertExists()
        compose.onNodeWithText("تسجيل الحضور الآن").assertExists()
    }

    @Test fun leave() {
        openTab(str(R.string.staff_tab_leave))
        compose.waitForText("ظرف عائلي")
        // The stub already holds an approved three-day request.
        compose.onNodeWithText(str(R.string.leave_approved)).assertExists()
        compose.onNodeWithText(str(R.string.leave_days, "3")).assertExists()
        // Submitting the empty form is refused with the start-and-end-date prompt.
        compose.onNodeWithText("إرسال الطلب").performClick()
        compose.waitForText("أدخل تاريخ البداية والنهاية")
        compose.onNodeWithText("من (YYYY-MM-DD)").performTextInput("2025-03-01")
        compose.onNodeWithText("إلى (YYYY-MM-DD)").performTextInput("2025-03-02")
        compose.onNodeWithText("السبب").performTextInput("موعد طبي")
        compose.onNodeWithText("إرسال الطلب").performClick()
        // The form empties once the request is stored; its card then shows.
        compose.waitForText(str(R.string.leave_pending))
        compose.onNodeWithText("موعد طبي").assertExists()
        // Start and end dates a day apart count as 2 days, so both ends are included.
        compose.onNodeWithText(str(R.string.leave_days, "2")).assertExists()
        compose.onNodeWithText("2025-03-01 → 2025-03-02").assertExists()
    }

    @Test fun zafir() {
        openTab(str(R.string.staff_tab_zafir))
        // A category alone is not enough: asking for the guide without a description is refused.
        compose.onNodeWithText("سباكة").performClick()
        compose.onNodeWithText("احصل على دليل الإصلاح").performClick()
        compose.waitForText("صف المشكلة أولاً")
        compose.onNodeWithText("صف المشكلة").performTextInput("تسرب تحت المغسلة")
        compose.onNodeWithText("احصل على دليل الإصلاح").performClick()
        // substring is needed because the guide continues after its heading; the description typed
        // above is quoted inside it.
        compose.waitForText("دليل إصلاح — سباكة", substring = true)
        compose.onNodeWithText("المشكلة: تسرب تحت المغسلة", substring = true).assertExists()
    }
}
