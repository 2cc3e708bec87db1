/*
 * Gives the app one place to reach the customer API and ties login results to the stored session.
 * Each API call runs inside safeApiCall, so results come back as ApiResult values. verifyCode and
 * sandboxLogin save the returned token and customer to SessionManager only on Success. logout
 * calls the server first and then clears local state whatever the outcome. The remaining methods
 * build a request body from their arguments and pass the result straight back.
 */
package com.example.alkafaatandroid.data.repository

import com.example.alkafaatandroid.data.network.ApiResult
import com.example.alkafaatandroid.data.network.CustomerApi
import com.example.alkafaatandroid.data.network.dto.AnnouncementDto
import com.example.alkafaatandroid.data.network.dto.CustomerDto
import com.example.alkafaatandroid.data.network.dto.CustomerProfileDto
import com.example.alkafaatandroid.data.network.dto.CustomerSandboxLoginBody
import com.example.alkafaatandroid.data.network.dto.DeviceTokenBody
import com.example.alkafaatandroid.data.network.dto.FacilityScheduleDto
import com.example.alkafaatandroid.data.network.dto.FacilitySectionDto
import com.example.alkafaatandroid.data.network.dto.MarkReadBody
import com.example.alkafaatandroid.data.network.dto.NotificationsResponse
import com.example.alkafaatandroid.data.network.dto.OkResponse
import com.example.alkafaatandroid.data.network.dto.PeriodicMaintenanceDto
import com.example.alkafaatandroid.data.network.dto.RateReportBody
import com.example.alkafaatandroid.data.network.dto.ReportDto
import com.example.alkafaatandroid.data.network.dto.RequestCodeBody
import com.example.alkafaatandroid.data.network.dto.RequestCodeResponse
import com.example.alkafaatandroid.data.network.dto.SubmitReportBody
import com.example.alkafaatandroid.data.network.dto.SubmitReportResponse
import com.example.alkafaatandroid.data.network.dto.VerifyCodeBody
import com.example.alkafaatandroid.data.network.dto.VerifyCodeResponse
import com.example.alkafaatandroid.data.network.safeApiCall
import com.example.alkafaatandroid.data.session.SessionManager
import kotlinx.coroutines.flow.Flow

class CustomerRepository(
    private val api: CustomerApi,
    private val sessionManager: SessionManager
) {
    /**
     * Re-exposes SessionManager's flows directly rather than keeping its own copy, so observers
     * follow whatever saveSession and clear write.
     */
    val tokenFlow: Flow<String?> = sessionManager.tokenFlow
    val customerFlow: Flow<CustomerDto?> = sessionManager.customerFlow

    suspend fun requestCode(phone: String): ApiResult<RequestCodeResponse> =
        safeApiCall { api.requestCode(RequestCodeBody(phone)) }

    suspend fun verifyCode(phone: String, code: String): ApiResult<VerifyCodeResponse> {
        val result = safeApiCall { api.verifyCode(VerifyCodeBody(phone, code)) }
        // Only a Success is persisted, and an Error leaves any existing session as it was. The
        // result is returned unchanged either way.
        if (result is ApiResult.Success) {
            sessionManager.saveSession(result.data.token, result.data.customer)
        }
        return result
    }

    /**
     * Follows the same persistence rule as verifyCode, but signs in with an identifier and
     * password instead of a phone code. Both return VerifyCodeResponse.
     */
    suspend fun sandboxLogin(identifier: String, password: String): ApiResult<VerifyCodeResponse> {
        val result = safeApiCall {
            api.sandboxLogin(CustomerSandboxLoginBody(identifier, password))
        }
        if (result is ApiResult.Success) {
            sessionManager.saveSession(result.data.token, result.data.customer)
        }
        return result
    }

    suspend fun logout() {
        // The server result is discarded, so clear() still runs when the call fails, for example
        // when offline. The call runs while the session is still stored.
        safeApiCall { api.logout() }
        sessionManager.clear()
    }

    suspend fun getProfile(): ApiResult<CustomerProfileDto> = safeApiCall { api.getProfile() }

    suspend fun getMyReports(): ApiResult<List<ReportDto>> = safeApiCall { api.getMyReports() }

    suspend fun submitReport(
        category: String,
        title: String,
        description: String,
        visibility: String,
        photos: List<String>
    ): ApiResult<SubmitReportResponse> =
        safeApiCall {
            // Arguments must stay in SubmitReportBody's order: category, title, description,
            // visibility, then photos. Swapping the same-typed strings would still compile.
            api.submitReport(SubmitReportBody(category, title, description, visibility, photos))
        }

    suspend fun getBuildingFeed(building: String): ApiResult<List<ReportDto>> =
        safeApiCall { api.getBuildingFeed(building) }

    suspend fun getAnnouncements(): ApiResult<List<AnnouncementDto>> =
        safeApiCall { api.getAnnouncements() }

    suspend fun getFacilitySections(): ApiResult<List<FacilitySectionDto>> =
        safeApiCall { api.getFacilitySections() }

    suspend fun getFacilitySchedules(): ApiResult<List<FacilityScheduleDto>> =
        safeApiCall { api.getFacilitySchedules() }

    suspend fun getUpcomingMaintenance(): ApiResult<List<PeriodicMaintenanceDto>> =
        safeApiCall { api.getUpcomingMaintenance() }

    /**
     * The rating is sent as given with no range check here, and note may be null.
     */
    suspend fun rateReport(id: String, rating: Int, note: String?): ApiResult<OkResponse> =
        safeApiCall { api.rateReport(id, RateReportBody(rating, note)) }

    suspend fun getNotifications(): ApiResult<NotificationsResponse> =
        safeApiCall { api.getNotifications() }

    suspend fun markNotificationsRead(): ApiResult<OkResponse> =
        safeApiCall { api.markNotificationsRead(MarkReadBody()) }

    /**
     * This is a device token, separate from the session token exposed by tokenFlow.
     */
    suspend fun registerDeviceToken(token: String): ApiResult<OkResponse> =
        safeApiCall { api.registerDeviceToken(DeviceTokenBody(token)) }
}
