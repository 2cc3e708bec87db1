package com.example.alkafaatandroid

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.core.os.LocaleListCompat
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/**
 * A fresh stub backend for each test, on the port that the build sets in alkafaat.baseUrl, and an
 * app with no saved session. Notifications are granted and tracking consent is stored, so their
 * prompts stay away unless a test undoes that before it launches MainActivity.
 */
class TestBackend : ExternalResource() {
    lateinit var server: StubServer
    val app: AlKafaatApplication get() = ApplicationProvider.getApplicationContext()

    override fun before() {
        server = StubServer.start(URI(System.getProperty("alkafaat.baseUrl")).port)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        runBlocking {
            app.repository.logout()
            app.staffRepository.logout()
            app.appPrefs.setTrackingConsent(true)
        }
    }

    override fun after() = server.stop()

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)
}

/** Waits until some node shows this text (the app loads over the network, off the main thread). */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMs: Long = 20_000) =
    waitUntil(timeoutMs) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** Answers the picker that the last click opened with one small picture, as a gallery would. */
fun ActivityScenario<MainActivity>.pickPhoto(name: String = "photo.png") = onActivity { activity ->
    val uri = Uri.parse("content://media/test/$name")
    val png = ByteArrayOutputStream().also {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()
    shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(png))
    val started = shadowOf(activity).nextStartedActivityForResult
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
}
