/*
 * Retrofit interface for the staff app's HTTP endpoints. Each method is a suspend function
 * returning Retrofit's Response wrapper, so a non-2xx status comes back as a value the caller must
 * check with isSuccessful before reading body, while transport failures still throw. Paths are
 * relative and resolve against the base URL of whichever Retrofit instance creates this interface.
 * Query parameters defaulting to null are left out of the URL when null, and each {id} path
 * segment is filled from the matching @Path argument.
 */
package com.example.alkafaatandroid.data.network

import com.example.alkafaatandroid.data.network.dto.AcceptReportBody
import com.example.alkafaatandroid.data.network.dto.DailyTaskDto
import com.example.alkafaatandroid.data.network.dto.DailyTaskPhotoBody
import com.example.alkafaatandroid.data.network.dto.DailyTaskProgressDto
import com.example.alkafaatandroid.data.network.dto.DailyTaskStatusBody
import com.example.alkafaatandroid.data.network.dto.DeviceTokenBody
import com.example.alkafaatandroid.data.network.dto.FacilityScheduleDto
import com.example.alkafaatandroid.data.network.dto.IdResponse
import com.example.alkafaatandroid.data.network.dto.LeaveRequestCreateBody
import com.example.alkafaatandroid.data.network.dto.LeaveRequestDto
import com.example.alkafaatandroid.data.network.dto.MarkReadBody
import com.example.alkafaatandroid.data.network.dto.NotificationsResponse
import com.example.alkafaatandroid.data.network.dto.OfficeSettingsDto
import com.example.alkafaatandroid.data.network.dto.OkResponse
import com.example.alkafaatandroid.data.network.dto.PhotosBody
import com.example.alkafaatandroid.data.network.dto.PunchCreateBody
import com.example.alkafaatandroid.data.network.dto.PunchDto
import com.example.alkafaatandroid.data.network.dto.RepairGuideBody
import com.example.alkafaatandroid.data.network.dto.RepairGuideResponse
import com.example.alkafaatandroid.data.network.dto.ReportDto
import com.example.alkafaatandroid.data.network.dto.StaffLocationBody
import com.example.alkafaatandroid.data.network.dto.StaffLoginBody
import com.example.alkafaatandroid.data.network.dto.StaffLoginResponse
import com.example.alkafaatandroid.data.network.dto.StaffUserDto
import com.example.alkafaatandroid.data.network.dto.TaskProblemBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface StaffApi {

    /**
     * The caller gets the raw Response, so both a successful StaffLoginResponse and an error
     * status have to be handled from its status code.
     */
    @POST("auth/login")
    suspend fun login(@Body body: StaffLoginBody): Response<StaffLoginResponse>

    @GET("auth/me")
    suspend fun me(): Response<StaffUserDto>

    @POST("auth/logout")
    suspend fun logout(): Response<OkResponse>

    @GET("office-settings")
    suspend fun getOfficeSettings(): Response<OfficeSettingsDto>

    /**
     * Retrofit drops null queries, so getPunches() sends a bare GET punches, and getPunches(today
     * = true) sends punches?today=true with no staff_id.
     */
    @GET("punches")
    suspend fun getPunches(
        @Query("today") today: Boolean? = null,
        @Query("staff_id") staffId: String? = null,
    ): Response<List<PunchDto>>

    /**
     * The server's PunchDto is returned, so the caller can show the stored punch rather than
     * echoing its own request.
     */
    @POST("punches")
    suspend fun createPunch(@Body body: PunchCreateBody): Response<PunchDto>

    @GET("facility-schedules/my-tasks")
    suspend fun getMyFacilityTasks(): Response<List<FacilityScheduleDto>>

    /**
     * Start and finish send the same PhotosBody to the same schedule id, and only the last path
     * segment tells the two transitions apart.
     */
    @PATCH("facility-schedules/{id}/start")
    suspend fun startFacilitySchedule(
        @Path("id") id: String,
        @Body body: PhotosBody,
    ): Response<OkResponse>

    @PATCH("facility-schedules/{id}/finish")
    suspend fun finishFacilitySchedule(
        @Path("id") id: String,
        @Body body: PhotosBody,
    ): Response<OkResponse>

    /**
     * The date is sent as a plain String with no formatting here, so callers must already pass it
     * in the form the server accepts; null omits it.
     */
    @GET("daily-tasks")
    suspend fun getDailyTasks(@Query("date") date: String? = null): Response<List<DailyTaskDto>>

    /**
     * Takes the same optional date as getDailyTasks, so one value can fetch a day's task list and
     * its progress together.
     */
    @GET("daily-tasks/progress")
    suspend fun getDailyTasksProgress(@Query("date") date: String? = null): Response<DailyTaskProgressDto>

    /**
     * Unlike the photo upload below, this returns the updated DailyTaskDto, so the caller can
     * replace its local copy from the response body.
     */
    @PATCH("daily-tasks/{id}")
    suspend fun updateDailyTaskStatus(
        @Path("id") id: String,
        @Body body: DailyTaskStatusBody,
    ): Response<DailyTaskDto>

    @POST("daily-tasks/{id}/photo")
    suspend fun uploadDailyTaskPhoto(
        @Path("id") id: String,
        @Body body: DailyTaskPhotoBody,
    ): Response<OkResponse>

    /**
     * Only an IdResponse comes back, not the stored problem record.
     */
    @POST("task-problems")
    suspend fun reportTaskProblem(@Body body: TaskProblemBody): Response<IdResponse>

    @GET("leave-requests")
    suspend fun getLeaveRequests(): Response<List<LeaveRequestDto>>

    @POST("leave-requests")
    suspend fun createLeaveRequest(@Body body: LeaveRequestCreateBody): Response<LeaveRequestDto>

    @GET("my-notifications")
    suspend fun getMyNotifications(): Response<NotificationsResponse>

    @POST("my-notifications/read")
    suspend fun markNotificationsRead(@Body body: MarkReadBody): Response<OkResponse>

    @POST("my-device-token")
    suspend fun registerDeviceToken(@Body body: DeviceTokenBody): Response<OkResponse>

    @POST("staff-location")
    suspend fun pingLocation(@Body body: StaffLocationBody): Response<OkResponse>

    /**
     * Each filter is independent, and any that are null are omitted, so calling with no arguments
     * requests the unfiltered list.
     */
    @GET("customer-reports")
    suspend fun getCustomerReports(
        @Query("assigned_to") assignedTo: String? = null,
        @Query("status") status: String? = null,
        @Query("building") building: String? = null,
    ): Response<List<ReportDto>>

    /**
     * The body carries an optional assignee, and both AcceptReportBody fields default to null.
     */
    @PATCH("customer-reports/{id}/accept")
    suspend fun acceptReport(
        @Path("id") id: String,
        @Body body: AcceptReportBody,
    ): Response<OkResponse>

    /**
     * Decline is the only customer-report transition here that sends no request body.
     */
    @PATCH("customer-reports/{id}/decline")
    suspend fun declineReport(@Path("id") id: String): Response<OkResponse>

    /**
     * Uses the same PhotosBody as complete, so the start-work and completion photos share one
     * request shape.
     */
    @PATCH("customer-reports/{id}/start-work")
    suspend fun startWorkOnReport(
        @Path("id") id: String,
        @Body body: PhotosBody,
    ): Response<OkResponse>

    @PATCH("customer-reports/{id}/complete")
    suspend fun completeReport(
        @Path("id") id: String,
        @Body body: PhotosBody,
    ): Response<OkResponse>

    @POST("ai/repair-guide")
    suspend fun getRepairGuide(@Body body: RepairGuideBody): Response<RepairGuideResponse>
}
