/*
 * Takes a resident from About into the portal twice: once by phone code and once with the sandbox
 * account. On the way it triggers each validation error the login screen reports. The empty
 * compose rule leaves launching to backend.launch(), so each test opens the app itself through
 * openLogin. Expected texts are read from resources through the backend's application, so they
 * match the locale the app runs in. The portal counts as reached once a selectable building tab
 * exists.
 */
package com.example.alkafaatandroid.ui.login

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.alkafaatandroid.R
import com.example.alkafaatandroid.TestBackend
import com.example.alkafaatandroid.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Residents' jobs 2 and 3: About → Login → portal, through each mistake the login checks on the way. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    @get:Rule val backend = TestBackend()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Resolves a resource through the app context and formats it with the given arguments, e.g. a
     * greeting resource with a name filled in.
     */
    private fun str(id: Int, vararg a: Any) = backend.app.getString(id, *a)
    private fun click(id: Int) = compose.onNodeWithText(str(id)).performScrollTo().performClick()
    /**
     * Replacement clears the field first, so each new value fully replaces what the previous
     * attempt left.
     */
    private fun input(id: Int, text: String) = compose.onNodeWithText(str(id)).performTextReplacement(text)
    private fun openLogin() {
        backend.launch()
        // Only this first wait after launch gets the long timeout; later waits use the helper's
        // default.
        compose.waitForText(str(R.string.about_login), timeoutMs = 60_000)
        click(R.string.about_login)
        compose.waitForText(str(R.string.login_send_code))
    }
    /**
     * Requiring isSelectable alongside the label matches the navigation tab itself, so the same
     * words appearing elsewhere cannot end the wait early.
     */
    private fun waitPortal() = compose.waitUntil(20_000) {
        compose.onAllNodes(hasText(str(R.string.tab_building)) and isSelectable()).fetchSemanticsNodes().isNotEmpty()
    }

    @Test fun job2_phoneCode() {
        openLogin()
        click(R.string.login_send_code)
        // An empty number is refused first. The next steps try a malformed value, then a
        // well-formed number outside the contract, then one inside it.
        compose.waitForText(str(R.string.error_enter_valid_phone))
        input(R.string.login_phone_label, "12ab")
        click(R.string.login_send_code)
        compose.onNodeWithText(str(R.string.error_enter_valid_phone)).assertExists()
        input(R.string.login_phone_label, "0599999999")                                 // not under contract
        click(R.string.login_send_code)
        compose.waitForText(str(R.string.login_not_in_contract))
        // The refusal shows the contact number returned with the error, together with the WhatsApp
        // action.
        compose.onNodeWithText("966500000999").assertExists()
        compose.onNodeWithText(str(R.string.login_whatsapp)).assertExists()
        input(R.string.login_phone_label, "+966 50 000 0001")
        click(R.string.login_send_code)
        compose.waitForText(str(R.string.login_hello_name, "أحمد العتيبي"))
        // The number is echoed exactly as typed, spaces and country code included.
        compose.onNodeWithText(str(R.string.login_code_sent_to, "+966 50 000 0001")).assertExists()
        click(R.string.login_confirm)
        compose.waitForText(str(R.string.error_enter_code))
        compose.onNodeWithText(str(R.string.login_code_label)).performTextInput("0000")  // codes are 1000–9999
        click(R.string.login_confirm)
        compose.waitForText("رمز التحقق غير صحيح أو منتهي")
        // The code is looked up in the stub's SMS log under the local form of the number. This
        // only succeeds if the number typed in international form with spaces reaches the server
        // in that local form.
        input(R.string.login_code_label, backend.server.sms.lastCode("0500000001")!!)
        click(R.string.login_confirm)
        waitPortal()
    }

    @Test fun job3_sandboxAccount() {
        openLogin()
        click(R.string.login_sandbox)
        click(R.string.login_submit)
        compose.waitForText(str(R.string.error_enter_credentials))
        input(R.string.login_identifier_label, "sandbox")
        click(R.string.login_submit)
        compose.onNodeWithText(str(R.string.error_enter_credentials)).assertExists()   // password still empty
        input(R.string.login_password_label, "sandbox123")
        click(R.string.login_submit)
        waitPortal()
    }
}
