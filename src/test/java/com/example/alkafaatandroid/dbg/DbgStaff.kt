package com.example.alkafaatandroid.dbg

import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.printToString
import com.example.alkafaatandroid.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class DbgStaff {
    @get:Rule val backend = TestBackend()
    @get:Rule val compose = createEmptyComposeRule()
    @Test fun t() {
        runBlocking { println("LOGIN " + backend.app.staffRepository.login("staff@alkafaat.test", "staff123")) }
        backend.launch()
        for (i in 0 until 3) { Thread.sleep(3000); compose.waitForIdle(); println("TREE $i\n" + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE)) }
    }
}
