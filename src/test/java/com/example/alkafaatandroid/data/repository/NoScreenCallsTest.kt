/*
 * Each test starts logged out on a fresh backend. The resident test checks that an unauthenticated
 * call fails, then signs in through the sandbox and checks announcements, the device token and the
 * session flow. The staff test signs in and checks office settings, a location ping and the device
 * token.
 */
package com.example.alkafaatandroid.data.repository

import com.example.alkafaatandroid.TestBackend
import com.example.alkafaatandroid.data.network.ApiResult
import com.example.alkafaatandroid.data.session.SessionManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The calls that no screen makes, through the repositories the application builds, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class NoScreenCallsTest {
    @get:Rule val backend = TestBackend()

    /**
     * Fails with the result itself as the message, so an Error shows its content in the test
     * report.
     */
    private fun <T> ok(result: ApiResult<T>): T {
        assertTrue("$result", result is ApiResult.Success)
        return (result as ApiResult.Success).data
    }

    @Test
    fun residentCalls() = runBlocking {
        val repository = backend.app.repository
        // There is no session yet, so this call must return an Error with HTTP 401; a Success
        // would fail the cast.
        assertEquals(401, (repository.getAnnouncements() as ApiResult.Error).httpCode)

        val customer = ok(repository.sandboxLogin("sandbox", "sandbox123")).customer
        // Expects exactly one announcement, and that it belongs to the signed-in customer's
        // building.
        assertEquals(listOf(customer.building_ref), ok(repository.getAnnouncements()).map { it.building_ref })
        assertTrue(ok(repository.registerDeviceToken("device-1")).ok)

        // The unit written through a separate SessionManager must appear in the repository's
        // customerFlow.
        SessionManager(backend.app).updateCustomer(customer.copy(unit = "B-7"))
        assertEquals("B-7", repository.customerFlow.first()?.unit)
    }

    @Test
    fun staffCalls() = runBlocking {
        val repository = backend.app.staffRepository
        ok(repository.login("staff@alkafaat.test", "staff123"))
        val office = ok(repository.getOfficeSettings())
        // Relies on the seeded office radius being exactly 150.
        assertEquals(150.0, office.radius, 0.0)
        assertTrue(ok(repository.pingLocation(office.lat, office.lng, 12.0)).ok)
        assertTrue(ok(repository.registerDeviceToken("device-2")).ok)
    }
}
