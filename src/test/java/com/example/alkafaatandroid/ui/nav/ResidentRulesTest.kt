/*
 * Checks the rules behind the residents' jobs directly instead of walking every screen. It covers
 * which start screen a saved session leads to, how safeApiCall turns responses and exceptions into
 * ApiResult.Error, the thresholds of formatRelativeOrDate, and the bounds of isWithinDays. Only
 * the start-screen test launches the app repeatedly; it closes each activity before changing the
 * stored sessions and launching again.
 */
package com.example.alkafaatandroid.ui.nav

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.example.alkafaatandroid.R
import com.example.alkafaatandroid.TestBackend
import com.example.alkafaatandroid.data.network.ApiResult
import com.example.alkafaatandroid.data.network.safeApiCall
import com.example.alkafaatandroid.ui.common.formatRelativeOrDate
import com.example.alkafaatandroid.ui.portal.maintenance.isWithinDays
import com.example.alkafaatandroid.waitForText
import java.io.IOException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

/** The rules the residents' jobs rest on: where the app starts, API results, relative times, the urgency window. */
@RunWith(RobolectricTestRunner::class)
class ResidentRulesTest {
    @get:Rule val backend = TestBackend()
    @get:Rule val compose = createEmptyComposeRule()

    private fun str(id: Int, vararg a: Any) = backend.app.getString(id, *a)

    /** Job 1 with a saved session: a refused staff role is cleared; an allowed one wins over a resident's token. */
    @Test fun startDestinationFollowsSavedSession() {
        val staff = backend.app.staffRepository
        // use closes the scenario after the wait, so the next launch is a new activity that reads
        // the sessions as stored at that moment.
        fun startsOn(id: Int) = backend.launch().use { compose.waitForText(str(id), timeoutMs = 60_000) }
        // This role is refused on the device, so the start logic must clear its token; the null
        // check after the launch proves it was cleared.
        runBlocking { staff.login("admin@alkafaat.test", "admin123") }
        startsOn(R.string.about_headline)
        assertNull(runBlocking { staff.tokenFlow.first() })
        // Staff and resident sessions are saved together, so the next launch shows that the staff
        // session wins.
        runBlocking { staff.login("staff@alkafaat.test", "staff123"); backend.app.repository.sandboxLogin("sandbox", "sandbox123") }
        startsOn(R.string.staff_tab_tasks)
        // With the staff token removed, the sandbox resident session saved earlier decides the
        // start screen.
        runBlocking { staff.logout() }
        startsOn(R.string.tab_building)
    }

    @Test fun safeApiCallErrorsAndNetworkFailure() = runBlocking {
        val generic = str(R.string.error_generic)
        val body = """{"error":"خارج العقد","code":"not_in_contract","whatsapp":"966500000999"}""".toResponseBody()
        // A JSON error body supplies the message, code and contact number, and the HTTP status is
        // kept alongside them.
        assertEquals(ApiResult.Error("خارج العقد", "not_in_contract", "966500000999", 403), safeApiCall<Unit> { Response.error(403, body) })
        // A body that is not JSON falls back to the generic message but still keeps the status.
        assertEquals(ApiResult.Error(generic, httpCode = 502), safeApiCall<Unit> { Response.error(502, "<html>".toResponseBody()) })
        // A success without a body has no data to hand back, so it is reported as an error
        // carrying its status.
        assertEquals(ApiResult.Error(generic, httpCode = 204), safeApiCall<Unit> { Response.success<Unit>(204, null as Unit?) })
        assertEquals(ApiResult.Error(generic), safeApiCall<Unit> { throw IOException("unreachable") })  // no HTTP code
        // Exceptions other than IOException pass their own message through as the error text.
        assertEquals(ApiResult.Error("bad"), safeApiCall<Unit> { throw IllegalStateException("bad") })
    }

    @Test fun formatRelativeOrDateSteps() {
        val now = System.currentTimeMillis()
        val min = 60_000L
        // Offsets straddle each boundary. A future time (−5 min) and 59 s both read as now; 59 min
        // gives minutes; 60 and 1439 min give 1 and 23 hours; 1440 min gives 1 day; 10079 min
        // gives 6 days; and 10080 min, a full week, falls back to a date.
        val ago = listOf(-5 * min, 59_000L, 59 * min, 60 * min, 1439 * min, 1440 * min, 10079 * min, 10080 * min)
        val out = mutableListOf<String>()
        // The function is composable, so it is called inside setContent; the leading call with 0
        // expects an empty string.
        backend.launch().onActivity { it.setContent { out += formatRelativeOrDate(0L); ago.forEach { a -> out += formatRelativeOrDate(now - a) } } }
        compose.waitForIdle()
        // The expected date uses the "d MMMM" pattern in the default locale, taken a full week
        // back from the same now.
        val date = SimpleDateFormat("d MMMM", Locale.getDefault()).format(Date(now - 10080 * min))
        // take(9) keeps the first composition's nine results in case a recomposition appends the
        // list again.
        assertEquals(listOf("", str(R.string.time_now), str(R.string.time_now), str(R.string.minutes_ago, 59L),
            str(R.string.hours_ago, 1L), str(R.string.hours_ago, 23L), str(R.string.days_ago, 1L), str(R.string.days_ago, 6L), date), out.take(9))
    }

    @Test fun maintenanceUrgencyWindowIsTodayToTwoDaysAhead() {
        fun day(n: Long) = LocalDate.now().plusDays(n).toString()
        // Today, tomorrow and two days ahead are inside the window.
        assertTrue(listOf(day(0), day(1), day(2)).all { isWithinDays(it, 2) })
        // Yesterday, four days ahead, null, an empty string and an unparsable string are all
        // outside it, so a missing or bad date is never counted as urgent.
        assertFalse(listOf(day(-1), day(4), null, "", "soon").any { isWithinDays(it, 2) })
    }
}
