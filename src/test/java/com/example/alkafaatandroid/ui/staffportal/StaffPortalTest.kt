/*
 * Runs staff jobs 11 to 13 and 18 to 20: staff login, the tasks screen in its reports and facility
 * modes, alerts, profile, and the tracking-consent prompt. Most tests save a staff session through
 * staffRepository before launching so the app opens on the staff portal; the login test goes
 * through the screens instead. Each flow waits on texts and then confirms backend state through
 * staffRepository. waitCount polls until a label appears exactly n times, which is how a card's
 * change of state is seen when several cards share a label.
 */
package com.example.alkafaatandroid.ui.staffportal

import android.Manifest
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.alkafaatandroid.R
import com.example.alkafaatandroid.TestBackend
import com.example.alkafaatandroid.data.network.ApiResult
import com.example.alkafaatandroid.pickPhoto
import com.example.alkafaatandroid.waitForText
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

/**
 * Staff jobs 11–13 and 18–20 through MainActivity against the stub backend; the tall screen keeps every card composed.
 * The tasks screen writes its texts as Arabic literals, the rest comes from resources.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class StaffPortalTest {
    @get:Rule val backend = TestBackend()
    @get:Rule val compose = createEmptyComposeRule()

    private fun str(id: Int) = backend.app.getString(id)
    /**
     * Taps the index-th node carrying the text; the default of 0 is the first in tree order.
     */
    private fun click(text: String, index: Int = 0) = compose.onAllNodesWithText(text)[index].performClick()
    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size
    private fun waitCount(text: String, n: Int) = compose.waitUntil(20_000) { count(text) == n }
    /**
     * Saves the staff session before launching, so the activity opens on the staff portal; the
     * scenario is returned for pickPhoto and use.
     */
    private fun launchAsStaff() = run {
        runBlocking { backend.app.staffRepository.login("staff@alkafaat.test", "staff123") }
        backend.launch()
    }

    @Test
    fun staffLogin_refusesEmptyFieldsWebOnlyRoleAndWrongPassword_thenOpensStaffPortal() {
        backend.launch()
        compose.waitForText(str(R.string.about_login), timeoutMs = 60_000); click(str(R.string.about_login))
        compose.waitForText(str(R.string.login_tab_staff)); click(str(R.string.login_tab_staff))
        click(str(R.string.login_submit))
        compose.waitForText(str(R.string.error_enter_credentials))

        // The field nodes are looked up once and reused, and performTextInput appends to whatever
        // each field already holds.
        val id = compose.onNodeWithText(str(R.string.login_identifier_label))
        val pw = compose.onNodeWithText(str(R.string.login_password_label))
        id.performTextInput("admin@alkafaat.test"); pw.performTextInput("admin123")
        click(str(R.string.login_submit))
        compose.waitForText(str(R.string.error_web_only_account))
        // The refused web-only role leaves no saved staff token.
        assertNull(runBlocking { backend.app.staffRepository.tokenFlow.first() })

        // Appending makes the password the correct one plus an extra character, so the backend
        // rejects it.
        pw.performTextInput("x")
        click(str(R.string.login_submit))
        compose.waitForText("البريد أو كلمة المرور غير صحيحة")

        // Leaving the staff tab and coming back must empty both fields, since the right
        // credentials are then appended without clearing.
        click(str(R.string.login_tab_residents)); click(str(R.string.login_tab_staff))
        id.performTextInput("staff@alkafaat.test"); pw.performTextInput("staff123")
        click(str(R.string.login_submit))
        compose.waitForText("تسرب مياه في الممر")
        compose.onNodeWithText(str(R.string.staff_tab_zafir)).assertExists()
    }

    @Test
    fun tasksReportsMode_acceptThenStartWithBeforePhotosThenCompleteWithAfterPhotos() {
        val scenario = launchAsStaff()
        compose.waitForText("تسرب مياه في الممر", timeoutMs = 60_000)   // r1, open and newest: its card comes first
        click("قبول المهمة")
        // Two start buttons after accepting means r1 joined one card that already had that step.
        waitCount("ابدأ العمل", 2)
        click(str(R.string.add_photo)); scenario.pickPhoto()
        click("ابدأ العمل")
        waitCount("إنهاء وإرسال", 2)
        click(str(R.string.add_photo)); scenario.pickPhoto()
        click("إنهاء وإرسال")
        // Two done cards: r1 and one that was finished already.
        waitCount("تم الإنجاز", 2)

        val r1 = (runBlocking { backend.app.staffRepository.getMyReports("staff@alkafaat.test") } as ApiResult.Success).data.first { it.id == "r1" }
        assertEquals("done", r1.status)
        // Both photo lists are stored as JSON arrays whose first entry is a JPEG data URL.
        assertTrue(r1.before_photos.startsWith("[\"data:image/jpeg") && r1.after_photos.startsWith("[\"data:image/jpeg"))
    }

    @Test
    fun tasksFacilityMode_startAndFinishWithPhotos_showsAwaitingApprovalAndApproved() {
        val scenario = launchAsStaff()
        compose.waitForText("الصيانة الدورية", timeoutMs = 60_000); click("الصيانة الدورية")
        compose.waitForText("تم الاعتماد")                                        // v4
        compose.waitForText("بانتظار اعتماد الإدارة")                             // v3
        click(str(R.string.add_photo)); scenario.pickPhoto()                      // v1, today, listed before v2
        click("ابدأ العمل")
        compose.waitForText("إنهاء")
        click(str(R.string.add_photo)); scenario.pickPhoto()
        click("إنهاء")
        // Finishing v1 leaves two cards awaiting approval, v1 and v3.
        waitCount("بانتظار اعتماد الإدارة", 2)
    }

    @Test
    fun staffNotifications_listWithUnreadCount_markAllRead() {
        launchAsStaff()
        compose.waitForText(str(R.string.tab_alerts), timeoutMs = 60_000); click(str(R.string.tab_alerts))
        // "2" is the unread badge.
        compose.waitForText("مهمة جديدة"); compose.waitForText("2")
        click(str(R.string.notif_mark_all_read))
        waitCount("2", 0)
        assertEquals(0, (runBlocking { backend.app.staffRepository.getNotifications() } as ApiResult.Success).data.unread)
    }

    @Test
    fun staffProfile_showsNameEmailRole_logoutLeadsToAbout() {
        launchAsStaff()
        compose.waitForText(str(R.string.tab_profile), timeoutMs = 60_000); click(str(R.string.tab_profile))
        compose.waitForText("محمد الفني"); compose.waitForText("staff@alkafaat.test"); compose.waitForText("فني ميداني")
        click("تسجيل الخروج")
        compose.waitForText(str(R.string.about_login))
        assertNull(runBlocking { backend.app.staffRepository.tokenFlow.first() })
    }

    @Test
    fun trackingConsent_laterHidesUntilNextStart_allowStoresConsentAndAsksLocation() {
        val prefs = backend.app.appPrefs
        val title = str(R.string.consent_tracking_title)
        // Consent is reset to false so the prompt shows on the first launch.
        runBlocking { prefs.setTrackingConsent(false) }
        // use closes the first activity, so the next launch is a fresh start, at which "later" no
        // longer keeps the prompt hidden.
        launchAsStaff().use {
            compose.waitForText(title, timeoutMs = 60_000); click(str(R.string.consent_later))
            waitCount(title, 0)
        }
        // Choosing later stores no consent.
        assertFalse(runBlocking { prefs.trackingConsentFlow.first() })
        backend.launch().use { scenario ->
            compose.waitForText(title, timeoutMs = 60_000); click(str(R.string.consent_allow))
            waitCount(title, 0)
            assertTrue(runBlocking { prefs.trackingConsentFlow.first() })
            scenario.onActivity {
                // Allowing tracking requests exactly one permission, fine location.
                assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(it).lastRequestedPermission.requestedPermissions.single())
            }
        }
    }
}
