package com.example.alkafaatandroid.ui.portal

import android.Manifest
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.espresso.Espresso
import com.example.alkafaatandroid.R
import com.example.alkafaatandroid.TestBackend
import com.example.alkafaatandroid.data.network.ApiResult
import com.example.alkafaatandroid.pickPhoto
import com.example.alkafaatandroid.ui.staffportal.rows
import com.example.alkafaatandroid.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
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

/** Residents' jobs 4–10 through MainActivity; the tall screen keeps every list row composed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class PortalJobsTest {
    @get:Rule val backend = TestBackend()
    @get:Rule val compose = createEmptyComposeRule()

    private fun str(id: Int, vararg a: Any) = backend.app.getString(id, *a)
    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size
    private fun waitGone(text: String) = compose.waitUntil(10_000) { count(text) == 0 }

    /** c-sandbox (building A, no reports) unless a phone is given; c1 owns r1, r2 and the done r4. */
    private fun open(tab: Int, phone: String? = null) = runBlocking {
        val repo = backend.app.repository
        if (phone == null) repo.sandboxLogin("sandbox", "sandbox123")
        else { repo.requestCode(phone); repo.verifyCode(phone, backend.server.sms.lastCode(phone)!!) }
    }.let {
        val scenario = backend.launch()
        compose.waitForText(str(tab), timeoutMs = 60_000)
        compose.onNode(hasText(str(tab)) and isSelectable()).performClick()
        scenario
    }

    @Test fun job4_buildingFeedShowsPublicReportsOfMyBuilding() {
        open(R.string.tab_building)
        compose.waitForText("تسرب مياه في الممر")
        listOf("باب المدخل لا يُغلق", "كاميرا المواقف معطلة").forEach { compose.onNodeWithText(it).assertExists() }
        assertEquals(0, count("انقطاع الإنارة في المطبخ") + count("انسداد تصريف الحديقة"))  // private; building B
    }

    @Test fun job5_maintenanceSectionsUrgencyAndVisits() {
        open(R.string.tab_maintenance)
        compose.waitForText("المصاعد")
        compose.onNodeWithText(str(R.string.maintenance_urgent, 1)).assertExists()            // pm1 tomorrow; pm2 in 10 days
        compose.onNodeWithText(str(R.string.maintenance_visits, 2), substring = true).assertExists()
        assertEquals(0, count("الحديقة"))                                                      // building B
        compose.onNodeWithText("المصاعد").performClick()
        compose.waitForText("فحص المصعد الشهري")
        compose.onNodeWithText(str(R.string.fac_scheduled)).assertExists()
        compose.onNodeWithText(str(R.string.fac_done)).assertExists()
        compose.onNodeWithText("تم تزييت المسارات").assertExists()
        assertEquals(2, compose.onAllNodes(thumb).fetchSemanticsNodes().size)                  // v3 before + after
        compose.onNodeWithContentDescription(str(R.string.back)).performClick()
        compose.waitForText("التكييف المركزي")
    }

    @Test fun job6_myReportsRefreshAndRate() {
        open(R.string.tab_my_reports, "0500000001")
        compose.waitForText("تنظيف الدرج")
        compose.onNodeWithText("انقطاع الإنارة في المطبخ").assertExists()
        assertEquals(0, count("باب المدخل لا يُغلق"))                                          // c2's report
        runBlocking { backend.app.repository.submitReport("other", "بلاغ من جهاز آخر", "", "private", emptyList()) }
        compose.onNodeWithText(str(R.string.refresh)).performClick()
        compose.waitForText("بلاغ من جهاز آخر")
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText(str(R.string.rate_service))))[3].performClick()
        compose.waitForText("تقييمك")
        val r4 = backend.server.rows("reports").first { it["id"]!!.jsonPrimitive.content == "r4" }
        assertEquals("4", r4["rating"]!!.jsonPrimitive.content)
        assertEquals(0, count(str(R.string.rate_service)))
    }

    @Test fun job7_newReportWithPhotoComesBackInMyReports() {
        val scenario = open(R.string.tab_new_report)
        compose.onNodeWithText(str(R.string.category_plumbing)).performClick()
        compose.onNodeWithText(str(R.string.submit_desc_label)).performTextInput("تسرب تحت المغسلة")
        compose.onNodeWithText(str(R.string.submit_send)).performClick()
        compose.waitForText(str(R.string.error_need_photo))
        assertTrue(backend.server.rows("reports").none { it["customer_account_id"]?.jsonPrimitive?.content == "c-sandbox" })
        compose.onNodeWithText(str(R.string.add_photo)).performClick(); scenario.pickPhoto()
        waitGone(str(R.string.error_need_photo))
        compose.onNodeWithText(str(R.string.submit_public)).performClick()
        compose.onNodeWithText(str(R.string.submit_send)).performClick()
        compose.waitForText(str(R.string.submit_success))
        val sent = backend.server.rows("reports").last()
        assertEquals("plumbing", sent["category"]!!.jsonPrimitive.content)
        assertEquals("public", sent["visibility"]!!.jsonPrimitive.content)
        assertEquals("تسرب تحت المغسلة", sent["description"]!!.jsonPrimitive.content)
        assertTrue(sent["problem_photos"]!!.jsonPrimitive.content.startsWith("[\"data:image/jpeg;base64,"))
        compose.onNodeWithText(str(R.string.submit_another)).performClick()
        compose.waitForText(str(R.string.submit_type))
        assertEquals(0, count("تسرب تحت المغسلة"))                                              // the form is reset

        compose.onNode(hasText(str(R.string.tab_my_reports)) and isSelectable()).performClick()
        compose.waitForText("تسرب تحت المغسلة")
        compose.onNode(thumb).performClick()                                                     // opens full size
        compose.onNodeWithContentDescription("إغلاق").assertExists()
    }

    @Test fun job8_alertsUnreadCountAndMarkAllRead() {
        open(R.string.tab_alerts, "0500000001")
        compose.waitForText("تم قبول بلاغك")
        compose.onNodeWithText("صيانة دورية غداً").assertExists()
        compose.onNodeWithText("2").assertExists()
        compose.onNodeWithText(str(R.string.notif_mark_all_read)).performClick()
        waitGone("2")
        val c1 = backend.server.rows("notifications").filter { it["to"]!!.jsonPrimitive.content == "c1" }
        assertTrue(c1.all { it["read"]!!.jsonPrimitive.content == "1" })
    }

    @Test fun job9_profileLanguageAndLogout() {
        open(R.string.tab_profile)
        compose.waitForText("حساب تجريبي")
        listOf("0500000099", "A", "حي النخيل", "A-1").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText(str(R.string.lang_english)).performClick()
        compose.waitForText("Profile")                                                           // the tab survives the switch
        compose.waitForText("العربية")
        compose.onNodeWithText("Log out").performClick()
        compose.waitForText("Facility management, done efficiently")
        assertNull(runBlocking { backend.app.repository.tokenFlow.first() })
    }

    /** Job 10: each way out of the first-start prompt (enable, later, dismiss) is stored and it stays away. */
    @Test fun job10_notificationPromptWaysOut() {
        shadowOf(backend.app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val ways = listOf(
            { compose.onNodeWithText(str(R.string.notif_enable)).performClick() },
            { compose.onNodeWithText(str(R.string.notif_later)).performClick() },
            { Espresso.pressBack() },
        )
        ways.forEachIndexed { i, way ->
            clearAppPrefs()
            val scenario = backend.launch()
            compose.waitForText(str(R.string.notif_title), timeoutMs = 60_000)
            way()
            waitGone(str(R.string.notif_title))
            compose.waitUntil(10_000) { runBlocking { backend.app.appPrefs.notifPromptedFlow.first() } }
            scenario.recreate()
            compose.waitForText(str(R.string.about_headline))
            assertFalse(count(str(R.string.notif_title)) > 0)
            scenario.close()
        }
    }

    /** AppPrefs never unsets the flag; its store outlives one test here, so each way out starts from a cleared one. */
    @Suppress("UNCHECKED_CAST")
    private fun clearAppPrefs() = runBlocking {
        (Class.forName("com.example.alkafaatandroid.data.session.AppPrefsKt")
            .getDeclaredMethod("getAppPrefsDataStore", Context::class.java).apply { isAccessible = true }
            .invoke(null, backend.app) as DataStore<Preferences>).edit { it.clear() }
    }

    private val thumb = hasClickAction() and hasParent(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
}
