/*
 * Builds the process-wide singletons once: preferences, a customer repository and a staff
 * repository. Each repository gets its own session manager and API client. Each client reads its
 * bearer token through a lambda over that session manager's currentToken, so a later login or
 * logout reaches the next request without rebuilding the client.
 */
package com.example.alkafaatandroid

import android.app.Application

import com.example.alkafaatandroid.data.network.ApiClient
import com.example.alkafaatandroid.data.network.CustomerApi
import com.example.alkafaatandroid.data.network.StaffApi
import com.example.alkafaatandroid.data.repository.CustomerRepository
import com.example.alkafaatandroid.data.repository.StaffRepository
import com.example.alkafaatandroid.data.session.AppPrefs
import com.example.alkafaatandroid.data.session.SessionManager
import com.example.alkafaatandroid.data.session.StaffSessionManager

class AlKafaatApplication : Application() {

    lateinit var repository: CustomerRepository
    lateinit var staffRepository: StaffRepository
    lateinit var appPrefs: AppPrefs

    override fun onCreate() {
        super.onCreate()
        // Set first, because safeApiCall reads this instance for its generic error text, so it
        // must exist before any request runs.
        instance = this
        appPrefs = AppPrefs(this)
        val sessionManager = SessionManager(this)
        val api = ApiClient.create(CustomerApi::class.java) { sessionManager.currentToken.value }
        repository = CustomerRepository(api, sessionManager)

        val staffSessionManager = StaffSessionManager(this)
        val staffApi = ApiClient.create(StaffApi::class.java) { staffSessionManager.currentToken.value }
        staffRepository = StaffRepository(staffApi, staffSessionManager)
    }

    companion object {
        lateinit var instance: AlKafaatApplication
            private set
    }
}
