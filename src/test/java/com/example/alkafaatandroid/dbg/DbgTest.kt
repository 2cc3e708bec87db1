package com.example.alkafaatandroid.dbg

import android.Manifest
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.printToString
import androidx.core.content.ContextCompat
import com.example.alkafaatandroid.TestBackend
import com.example.alkafaatandroid.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DbgTest {
    @get:Rule val backend = TestBackend()
    @get:Rule val compose = createEmptyComposeRule()
    @Test fun dbg() {
        shadowOf(backend.app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        println("DBG prompted=" + runBlocking { backend.app.appPrefs.notifPromptedFlow.first() })
        val s = backend.launch()
        s.onActivity { println("DBG perm=" + ContextCompat.checkSelfPermission(it, Manifest.permission.POST_NOTIFICATIONS)) }
        for (i in 0..20) { Thread.sleep(300); compose.waitForIdle() }
        s.onActivity { println("DBG sdk=" + android.os.Build.VERSION.SDK_INT + " perm=" + ContextCompat.checkSelfPermission(it, Manifest.permission.POST_NOTIFICATIONS)) }
        println("DBG prompted2=" + runBlocking { backend.app.appPrefs.notifPromptedFlow.first() })
        println("DBG " + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
    }
}
