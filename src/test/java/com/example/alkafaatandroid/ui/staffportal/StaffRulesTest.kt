/*
 * Robolectric tests for the two rules staff work rests on. The first test checks that
 * isRoleAllowedInApp admits only "staff" and "supervisor". It then checks that a refused login
 * leaves neither a state user nor a stored token or user behind. The second test composes one card
 * per report and visit status and counts the action labels. It also checks that the photo-gated
 * buttons start disabled.
 */
package com.example.alkafaatandroid.ui.staffportal

import android.os.Looper
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import com.example.alkafaatandroid.R
import com.example.alkafaatandroid.TestBackend
import com.example.alkafaatandroid.data.network.dto.FacilityScheduleDto
import com.example.alkafaatandroid.data.network.dto.ReportDto
import com.example.alkafaatandroid.ui.login.LoginViewModel
import com.example.alkafaatandroid.ui.nav.isRoleAllowedInApp
import com.example.alkafaatandroid.ui.staffportal.tasks.FacilityTaskCard
import com.example.alkafaatandroid.ui.staffportal.tasks.StaffTaskCard
import com.example.alkafaatandroid.ui.staffportal.tasks.StaffTasksViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The rules the staff jobs rest on: which roles the app admits, and which task button each status allows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class StaffRulesTest {
    /**
     * Supplies the app object that every view model and repository in these tests is built from.
     */
    @get:Rule val backend = TestBackend()
    /**
     * An empty compose rule, because the test sets its own content on the launched activity.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private fun str(id: Int) = backend.app.getString(id)

    @Test
    fun onlyStaffAndSupervisorAreAllowedInApp_aRefusedLoginKeepsNoSession() {
        assertTrue(isRoleAllowedInApp("staff") && isRoleAllowedInApp("supervisor"))
        // The check is case-sensitive: "Staff" must be refused even though "staff" is accepted.
        // Passing the role as the assertion message names the one that failed.
        listOf("admin", "owner", "developer", "accountant", "building_owner", "Staff", "").forEach { assertFalse(it, isRoleAllowedInApp(it)) }

        val vm = LoginViewModel(backend.app)
        // Tab 1 is selected before the credentials are typed. The expected error is the web-only
        // one rather than a credentials error.
        vm.selectTab(1); vm.onIdentifierChange("admin@alkafaat.test"); vm.onPasswordChange("admin123")
        vm.submitCredentials()
        // submitCredentials finishes asynchronously on the main looper. The loop drains that
        // looper every 10 ms until an error appears or 10 seconds pass. On timeout the error stays
        // null and the next assertion fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.state.value.error == null && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(str(R.string.error_web_only_account), vm.state.value.error)
        assertNull(vm.state.value.staffUser)
        // runBlocking bridges to the suspending first(), which reads the flow's current value
        // once.
        assertNull(runBlocking { backend.app.staffRepository.tokenFlow.first() })
        assertNull(runBlocking { backend.app.staffRepository.userFlow.first() })
    }

    @Test
    fun eachTaskStatusShowsOnlyItsNextStep() {
        // One model is shared by every card. No button is clicked, so its handlers never run.
        val model = StaffTasksViewModel(backend.app)
        val reports = listOf("pending", "open", "accepted", "in_progress", "resolved", "done", "cancelled")
        val visits = listOf("scheduled", "ongoing", "done", "accepted")
        backend.launch().onActivity {
            it.setContent {
                Column {
                    // Each id is its status string. The r- and v- title prefixes keep report cards
                    // apart from visit cards that share a status such as "done" or "accepted".
                    reports.forEach { StaffTaskCard(ReportDto(id = it, title = "r-$it", status = it), model) }
                    // A plain Column composes every card at once, so all eleven are in the
                    // semantics tree for the counts below.
                    visits.forEach { FacilityTaskCard(FacilityScheduleDto(id = it, title = "v-$it", status = it), model) }
                }
            }
        }
        // Lets composition settle before any node is queried.
        compose.waitForIdle()
        // The cards write these texts as Arabic literals.
        fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size
        assertEquals(2, count("قبول المهمة"))                 // pending, open
        assertEquals(2, count("ابدأ العمل"))                  // accepted report, scheduled visit
        assertEquals(1, count("إنهاء وإرسال"))                // in_progress
        assertEquals(1, count("إنهاء"))                       // ongoing
        assertEquals(2, count("تم الإنجاز"))                  // resolved, done
        assertEquals(1, count("بانتظار اعتماد الإدارة"))      // done visit
        assertEquals(1, count("تم الاعتماد"))                 // accepted visit; "cancelled" shows no step
        // Start and finish wait for at least one photo.
        compose.onAllNodesWithText("ابدأ العمل")[0].assertIsNotEnabled()
        // onNodeWithText needs exactly one match, which the count of 1 above guarantees.
        compose.onNodeWithText("إنهاء وإرسال").assertIsNotEnabled()
        compose.onNodeWithText("إنهاء").assertIsNotEnabled()
    }
}
