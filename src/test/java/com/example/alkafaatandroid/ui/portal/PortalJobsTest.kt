/*
 * Runs residents' jobs 4 to 10 against the stub backend. Each test logs in through the repository
 * before launching, so the app opens straight on the portal, and then taps the tab under test.
 * Assertions combine on-screen texts with direct repository calls that confirm the backend
 * changed. The small helpers count nodes by text, wait until a text disappears, and unwrap an
 * ApiResult.Success. The notification-prompt test also wipes the app's preferences store through
 * reflection before each of its three runs.
 */
package com.example.alkafaatandroid.ui.portal

import android.Manifest
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsSelected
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
import com.example.alkafaatandroid.ui.common.LanguageManager
import com.example.alkafaatandroid.waitForText
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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

    /**
     * A getter, so backend.app is read at each use rather than once when the test object is built.
     */
    private val repo get() = backend.app.repository
    private fun str(id: Int, vararg a: Any) = backend.app.getString(id, *a)
    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    private fun tab(id: Int) = compose.onNode(hasText(str(id)) and isSelectable())
    /**
     * On an ApiResult.Error the cast throws ClassCastException, so the test fails at the call that
     * went wrong.
     */
    private fun <T> ok(call: suspend () -> ApiResult<T>) = (runBlocking { call() } as ApiResult.Success).data
    private fun waitGone(text: String) = compose.waitUntil(10_000) { count(text) == 0 }
    /**
     * Photo thumbnails are the clickable nodes inside a horizontally scrolling row, which
     * separates them from the other clickable items.
     */
    private val thumb = hasClickAction() and hasParent(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))

    /** As c-sandbox (building A, no reports), or by phone: c1 owns r1, r2 and the done r4. */
    private fun open(id: Int, phone: String? = null) = runBlocking {
        // The sandbox login takes a fixed identifier and password. For a phone, a code is
        // requested and the last code the stub texted to that phone is verified. Either way the
        // session is saved before launch.
        if (phone == null) repo.sandboxLogin("sandbox", "sandbox123")
        else { repo.requestCode(phone); repo.verifyCode(phone, backend.server.sms.lastCode(phone)!!) }
    }.let {
        // Waits for the tab label because the portal appears only after start-up, then selects
        // that tab. The scenario is returned for pickPhoto and recreate.
        backend.launch().also { compose.waitForText(str(id), timeoutMs = 60_000); tab(id).performClick() }
    }

    @Test fun job4_buildingFeed() {
        open(R.string.tab_building)
        compose.waitForText("تسرب مياه في الممر")
        compose.onNodeWithText("كاميرا المواقف معطلة").assertExists()
        assertEquals(0, count("انقطاع الإنارة في المطبخ") + count("انسداد تصريف الحديقة"))  // private; building B
    }

    @Test fun job5_maintenance() {
        open(R.string.tab_maintenance)
        compose.waitForText("المصاعد")
        compose.onNodeWithText(str(R.string.maintenance_urgent, 1)).assertExists()            // pm1 tomorrow, not pm2 in 10 days
        listOf("المصاعد" to 0L, "التكييف المركزي" to 3L).forEach { (name, days) ->             // a past visit is not "next"
            val next = str(R.string.maintenance_next, LocalDate.now().plusDays(days).toString())
            // The row's subtitle joins the visit count and the next date with " · ". Matching the
            // name and that subtitle on one node ties each date to its facility, e.g. the first
            // facility's next visit is today (plus 0 days).
            compose.onNode(hasText(name) and hasText(str(R.string.maintenance_visits, 2) + " · " + next)).assertExists()
        }
        click("المصاعد")
        compose.waitForText("فحص المصعد الشهري")
        listOf(str(R.string.fac_scheduled), str(R.string.fac_done), "تم تزييت المسارات").forEach { compose.onNodeWithText(it).assertExists() }
        assertEquals(2, compose.onAllNodes(thumb).fetchSemanticsNodes().size)                  // v3 before + after
        compose.onNodeWithContentDescription(str(R.string.back)).performClick()
        compose.waitForText("التكييف المركزي")
    }

    @Test fun job6_myReportsRateAndRefresh() {
        open(R.string.tab_my_reports, "0500000001")
        compose.waitForText("تنظيف الدرج")
        assertEquals(0, count("باب المدخل لا يُغلق"))                                          // c2's
        // Index 3 is the fourth clickable node beside the rating prompt. The repository check
        // below expects this tap to store a rating of 4 on r4.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("كيف كانت الخدمة؟")))[3].performClick()
        compose.waitForText("تقييمك")
        assertEquals(4, ok { repo.getMyReports() }.first { it.id == "r4" }.rating)
        // Submitted straight through the repository rather than the screen, so the list shows it
        // only after the refresh tap reloads it.
        runBlocking { repo.submitReport("other", "بلاغ من جهاز آخر", "", "private", emptyList()) }
        click(str(R.string.refresh))
        compose.waitForText("بلاغ من جهاز آخر")
    }

    @Test fun job7_newReportWithPhotoComesBackInMyReports() {
        val scenario = open(R.string.tab_new_report)
        click(str(R.string.category_plumbing))
        compose.onNodeWithText(str(R.string.submit_desc_label)).performTextInput("تسرب تحت المغسلة")
        click(str(R.string.submit_send))
        // Sending with a category and description but no photo is refused.
        compose.waitForText(str(R.string.error_need_photo))
        click(str(R.string.add_photo)); scenario.pickPhoto()
        waitGone(str(R.string.error_need_photo))
        click(str(R.string.submit_public))
        click(str(R.string.submit_send))
        compose.waitForText(str(R.string.submit_success))
        // single() also confirms the sandbox account held no reports before this one.
        val sent = ok { repo.getMyReports() }.single()
        assertEquals(listOf("plumbing", "public", "تسرب تحت المغسلة"), listOf(sent.category, sent.visibility, sent.description))
        // Photos are stored as a JSON array of data URLs, so the stored text starts with the array
        // bracket and a JPEG data prefix.
        assertTrue(sent.problem_photos.startsWith("[\"data:image/jpeg;base64,"))
        click(str(R.string.submit_another))
        compose.waitForText(str(R.string.submit_type))
        assertEquals(0, count("تسرب تحت المغسلة"))                                              // reset
        tab(R.string.tab_my_reports).performClick()
        compose.waitForText("تسرب تحت المغسلة")
        compose.onNode(thumb).performClick()                                                     // full size
        compose.onNodeWithContentDescription("إغلاق").assertExists()
    }

    @Test fun job8_alerts() {
        open(R.string.tab_alerts, "0500000001")
        compose.waitForText("تم قبول بلاغك")
        compose.onNodeWithText("2").assertExists()                                               // n1, n2 unread
        click(str(R.string.notif_mark_all_read))
        // The badge is the only node with the text "2", so waiting for that text to vanish means
        // the unread count is gone.
        waitGone("2")
        assertEquals(0, ok { repo.getNotifications() }.unread)
    }

    @Test fun job9_profileLanguageLogout() {
        val scenario = open(R.string.tab_profile)
        compose.waitForText("حساب تجريبي")
        listOf("0500000099", "حي النخيل", "A-1").forEach { compose.onNodeWithText(it).assertExists() }
        // Switches to whichever language is not active, so the test works from either starting
        // locale.
        val toArabic = !LanguageManager.isArabic()
        click(str(if (toArabic) R.string.lang_arabic else R.string.lang_english))
        assertEquals(toArabic, LanguageManager.isArabic())
        scenario.recreate()                                                                      // as the system does on a locale change
        compose.waitForText(if (toArabic) "English" else "العربية")
        // The profile tab is still selected after recreation, so the chosen tab survives it.
        tab(R.string.tab_profile).assertIsSelected()
        click(str(R.string.logout))
        compose.waitForText(str(R.string.about_headline))
        // Logout clears the stored resident token as well as returning to About.
        assertNull(runBlocking { repo.tokenFlow.first() })
    }

    /** Job 10: each way out of the first-start prompt (enable, later, dismiss) is stored; it stays away after. */
    @Test fun job10_notificationPrompt() {
        // With the notification permission denied, the app's own prompt is expected at each fresh
        // start until one of the three answers is stored.
        shadowOf(backend.app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The three ways out, in order: the enable button, the later button, and the system back
        // key.
        listOf({ click(str(R.string.notif_enable)) }, { click(str(R.string.notif_later)) }, { Espresso.pressBack() }).forEach { way ->
            clearAppPrefs()
            backend.launch().use {
                compose.waitForText(str(R.string.notif_title), timeoutMs = 60_000)
                way()
                waitGone(str(R.string.notif_title))
                // Waits for the stored flag itself before recreating, so the recreated activity
                // reads it instead of racing the write.
                compose.waitUntil(10_000) { runBlocking { backend.app.appPrefs.notifPromptedFlow.first() } }
                it.recreate()
                compose.waitForText(str(R.string.about_headline))
                assertEquals(0, count(str(R.string.notif_title)))
            }
        }
    }

    /** AppPrefs never unsets the flag and its store outlives a test here, so each way out starts from a cleared store. */
    @Suppress("UNCHECKED_CAST")
    private fun clearAppPrefs() = runBlocking {
        (Class.forName("com.example.alkafaatandroid.data.session.AppPrefsKt")
            .getDeclaredMethod("getAppPrefsDataStore", Context::class.java).apply { isAccessible = true }
            .invoke(null, backend.app) as DataStore<Preferences>).edit { it.clear() }
    }
}
