/*
 * Starts MainActivity with no saved session and checks the path from About to Login. It waits for
 * the About headline, scrolls to the login button and taps it, then checks that the login screen
 * shows both its residents' and staff tabs.
 */
package com.example.alkafaatandroid.ui.about

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.example.alkafaatandroid.MainActivity
import com.example.alkafaatandroid.R
import com.example.alkafaatandroid.TestBackend
import com.example.alkafaatandroid.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1 with no saved session: the app opens on About, and its login button opens Login. */
@RunWith(RobolectricTestRunner::class)
class AboutScreenTest {
    private val backend = TestBackend()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    @Test
    fun aboutOpensLogin() {
        val app = backend.app
        compose.waitForText(app.getString(R.string.about_headline))
        compose.onNodeWithText(app.getString(R.string.about_login)).performScrollTo().performClick()
        compose.waitForText(app.getString(R.string.login_tab_residents))
        compose.onNodeWithText(app.getString(R.string.login_tab_staff)).assertExists()
    }
}
