/*
 * Declares the customer-side REST endpoints that Retrofit turns into suspend calls. They cover
 * code-based sign-in (request, verify and a sandbox login), logout, profile and facility data,
 * announcements, and reports (own list, a per-building public feed, submitting and rating). They
 * also cover notifications, device-token registration and upcoming maintenance. Every method
 * returns the raw Response so that safeApiCall can inspect the status and error body. Paths are
 * relative and resolve under ApiClient's base URL. The bearer token comes from ApiClient's
 * interceptor, not from these declarations.
 */
package com.example.alkafaatandroid.data.network

import com.example.alkafaatandroid.data.network.dto.AnnouncementDto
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

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CustomerApi {

    @POST("customer-auth/request-code")
    suspend fun requestCode(@Body body: RequestCodeBody): Response<RequestCodeResponse>

    @POST("customer-auth/verify-code")
    suspend fun verifyCode(@Body body: VerifyCodeBody): Response<VerifyCodeResponse>

    /**
     * Returns the same type as verifyCode, so both sign-in paths produce the same result shape.
     */
    @POST("customer-auth/sandbox-login")
    suspend fun sandboxLogin(@Body body: CustomerSandboxLoginBody): Response<VerifyCodeResponse>

    @POST("customer-auth/logout")
    suspend fun logout(): Response<OkResponse>

    @GET("customer/profile")
    suspend fun getProfile(): Response<CustomerProfileDto>

    @GET("customer/facility-sections")
    suspend fun getFacilitySections(): Response<List<FacilitySectionDto>>

    @GET("customer/facility-schedules")
    suspend fun getFacilitySchedules(): Response<List<FacilityScheduleDto>>

    @GET("customer/announcements")
    suspend fun getAnnouncements(): Response<List<AnnouncementDto>>

    @GET("customer/reports")
    suspend fun getMyReports(): Response<List<ReportDto>>

    /**
     * The building goes in the query string, for example building=A gives
     * customer-reports/public?building=A.
     */
    @GET("customer-reports/public")
    suspend fun getBuildingFeed(@Query("building") building: String): Response<List<ReportDto>>

    @POST("customer/reports")
    suspend fun submitReport(@Body body: SubmitReportBody): Response<SubmitReportResponse>

    /**
     * The id is substituted into the path, for example id 42 gives customer-reports/42/rate.
     */
    @POST("customer-reports/{id}/rate")
    suspend fun rateReport(@Path("id") id: String, @Body body: RateReportBody): Response<OkResponse>

    @GET("customer/notifications")
    suspend fun getNotifications(): Response<NotificationsResponse>

    @POST("customer/notifications/read")
    suspend fun markNotificationsRead(@Body body: MarkReadBody): Response<OkResponse>

    @POST("customer/device-token")
    suspend fun registerDeviceToken(@Body body: DeviceTokenBody): Response<OkResponse>

    @GET("periodic-maintenance/my-tenant-building")
    suspend fun getUpcomingMaintenance(): Response<List<PeriodicMaintenanceDto>>
}
