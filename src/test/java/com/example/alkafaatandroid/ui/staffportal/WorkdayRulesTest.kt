/*
 * Tests attendance and leave rules through their view models. Each test starts signed in through
 * the staff repository. The view models do their work on the main looper, so each test polls with
 * until, which drains that looper between checks. The tests cover the distance helper, clock-in
 * state following today's last punch, punches refused without permission or a location fix, and
 * inclusive leave-day counts computed in the default time zone.
 */
package com.example.alkafaatandroid.ui.staffportal

import android.Manifest
import android.location.LocationManager
import android.os.Looper
import com.example.alkafaatandroid.TestBackend
import com.example.alkafaatandroid.data.network.dto.PunchCreateBody
import com.example.alkafaatandroid.ui.common.LocationUtils
import com.example.alkafaatandroid.ui.staffportal.attendance.AttendanceViewModel
import com.example.alkafaatandroid.ui.staffportal.leave.LeaveViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

/** The rules under attendance and leave, read through their view models against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class WorkdayRulesTest {
    @get:Rule val backend = TestBackend()

    /**
     * Runs before every test, so each one starts with a staff session already in the repository.
     */
    @Before fun login() {
        runBlocking { backend.app.staffRepository.login("staff@alkafaat.test", "staff123") }
    }

    /** Runs the main looper (where the view models work) until the condition holds. */
    private fun until(cond: () -> Boolean) {
        // Up to 500 rounds of idling plus a 20 ms sleep, roughly ten seconds at least. The
        // condition is checked after each idle, and the method returns as soon as it holds.
        repeat(500) { shadowOf(Looper.getMainLooper()).idle(); if (cond()) return; Thread.sleep(20) }
        fail("condition not met")
    }

    @Test fun haversineMeters() {
        // Identical points must give exactly zero, within 1e-9.
        assertEquals(0.0, LocationUtils.haversineMeters(24.7136, 46.6753, 24.7136, 46.6753), 1e-9)
        // One degree of longitude on the equator, and the same distance read backwards.
        assertEquals(111_195.0, LocationUtils.haversineMeters(0.0, 0.0, 0.0, 1.0), 1.0)
        // The same pair of points with the arguments swapped: the distance must not depend on
        // direction.
        assertEquals(111_195.0, LocationUtils.haversineMeters(0.0, 1.0, 0.0, 0.0), 1.0)
        // 0.001° of latitude is ~111 m: inside the office's 150 m; 0.002° (~222 m) is not.
        assertEquals(111.2, LocationUtils.haversineMeters(24.7136, 46.6753, 24.7146, 46.6753), 0.5)
        assertTrue(LocationUtils.haversineMeters(24.7136, 46.6753, 24.7156, 46.6753) > 150)
    }

    @Test fun clockInOrOutFollowsTodaysLastPunch() {
        val repo = backend.app.staffRepository
        // Punches go straight through the repository, not through the view model, so no permission
        // or location fix is needed to create them.
        fun punch(type: String) = runBlocking {
            repo.createPunch(PunchCreateBody("staff@alkafaat.test", "محمد الفني", "staff", type, 24.7136, 46.6753, 5.0, 1, 0.0))
            Thread.sleep(5) // distinct created_at
        }
        val vm = AttendanceViewModel(backend.app)
        // The first load must finish before isClockedIn is read.
        until { !vm.state.value.loading }
        // Yesterday ended with "in" then "out"; today has no punch: clock in.
        assertFalse(vm.isClockedIn)
        // After each punch the view model is refreshed, and the test waits until today's list
        // reaches the new count. That way isClockedIn is read from reloaded state: true after
        // "in", false again after "out".
        punch("in"); vm.refresh(); until { vm.state.value.todayPunches.size == 1 }
        assertTrue(vm.isClockedIn)
        punch("out"); vm.refresh(); until { vm.state.value.todayPunches.size == 2 }
        assertFalse(vm.isClockedIn)
    }

    @Test fun punchNeedsLocationPermissionAndAFix() {
        val vm = AttendanceViewModel(backend.app)
        until { !vm.state.value.loading }
        // Robolectric grants no runtime permission by default, so this first attempt must stop at
        // the permission check.
        vm.punch(backend.app)
        until { !vm.state.value.punching }
        assertEquals("يرجى منح إذن الموقع لتسجيل الحضور", vm.state.value.error)

        shadowOf(backend.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = shadowOf(backend.app.getSystemService(LocationManager::class.java))
        // With GPS, network and "fused" all disabled on the shadow LocationManager, no fix can
        // arrive, even though permission is now granted.
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, "fused").forEach { manager.setProviderEnabled(it, false) }
        vm.punch(backend.app)
        until { !vm.state.value.punching }
        assertEquals("تعذر تحديد الموقع، حاول مجدداً", vm.state.value.error)
        // A failed fix records no punch.
        assertTrue(vm.state.value.todayPunches.isEmpty())
    }

    @Test fun leaveDaysCountBothEndsAndNeverLessThanOne() {
        val vm = LeaveViewModel(backend.app)
        val zone = TimeZone.getDefault()
        // New York loses an hour on 2025-03-09. A count of elapsed milliseconds over 86,400,000
        // would give 47 h → 1 day, plus one gives 2 for 8–10 March, not the expected 3. The case
        // therefore checks calendar days.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York")) // clocks go forward on 2025-03-09
        // mapOf keeps insertion order, so each index, and with it each "case i" reason, stays tied
        // to its dates.
        try { mapOf(
            ("2025-03-01" to "2025-03-01") to 1.0,
            ("2025-03-01" to "2025-03-04") to 4.0,
            ("2025-03-08" to "2025-03-10") to 3.0, // across the clock change
            ("2025-03-05" to "2025-03-01") to 1.0, // end before start
            ("1/3/2025" to "4/3/2025") to 1.0,     // not yyyy-MM-dd
        ).entries.forEachIndexed { i, (dates, days) ->
            vm.onStartDateChange(dates.first); vm.onEndDateChange(dates.second); vm.onReasonChange("case $i")
            // Each request gets a unique reason, so it can be found among the earlier submissions
            // still in the list.
            vm.submit()
            until { vm.state.value.requests.any { it.reason == "case $i" } }
            // Days must match exactly, because the delta is 0.0.
            assertEquals(days, vm.state.value.requests.first { it.reason == "case $i" }.days, 0.0)
        } } finally { TimeZone.setDefault(zone) }
    }
}
