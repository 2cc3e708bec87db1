/*
 * Forwards staff screen actions to StaffApi. Each call runs inside safeApiCall, and its ApiResult
 * is returned to the caller. Most methods only pack their arguments into a request body. Only
 * login and logout touch StaffSessionManager: a successful login stores the token and user, and
 * logout clears them. The token and user flows come straight from the session manager, so they
 * change after those two calls write or clear the session.
 */
package com.example.alkafaatandroid.data.repository

import com.example.alkafaatandroid.data.network.ApiResult
import com.example.alkafaatandroid.data.network.StaffApi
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
import com.example.alkafaatandroid.data.network.safeApiCall
import com.example.alkafaatandroid.data.session.StaffSessionManager
import kotlinx.coroutines.flow.Flow

/**
 * واجهة موحّدة تصل الشاشات بعمليّات `StaffApi`، وتُعيد كل عملية نتيجة `ApiResult<T>` عبر `safeApiCall`.
 * توفّر أيضاً `tokenFlow` و `userFlow` من مدير الجلسة.
 */
class StaffRepository(
    private val api: StaffApi,
    private val sessionManager: StaffSessionManager
) {
    /**
     * This is the same flow object the session manager exposes. It updates when login saves a
     * session or logout clears it.
     */
    val tokenFlow: Flow<String?> = sessionManager.tokenFlow
    val userFlow: Flow<StaffUserDto?> = sessionManager.userFlow

    /**
     * The result is returned unchanged whether it succeeds or fails. Only a success also changes
     * the stored session.
     */
    suspend fun login(identifier: String, password: String): ApiResult<StaffLoginResponse> {
        val result = safeApiCall { api.login(StaffLoginBody(identifier, password)) }
        // The session is written only on Success. A failed login leaves any previously saved token
        // and user in place.
        if (result is ApiResult.Success) {
            // Saving happens before the result is returned. Collectors of tokenFlow and userFlow
            // may therefore see the new session before the caller handles the response.
            sessionManager.saveSession(result.data.token, result.data.user)
        }
        return result
    }

    /**
     * The result of the server call is discarded and nothing is returned. Callers cannot tell
     * whether the server-side logout failed.
     */
    suspend fun logout() {
        safeApiCall { api.logout() }
        // Clearing runs after the server call regardless of its outcome, so the local session ends
        // even when the network request fails.
        sessionManager.clear()
    }

    suspend fun getOfficeSettings(): ApiResult<OfficeSettingsDto> = safeApiCall { api.getOfficeSettings() }

    /**
     * The query always asks for today's punches only. Passing a null staffId forwards null to the
     * API unchanged.
     */
    suspend fun getTodayPunches(staffId: String?): ApiResult<List<PunchDto>> =
        safeApiCall { api.getPunches(today = true, staffId = staffId) }

    suspend fun createPunch(body: PunchCreateBody): ApiResult<PunchDto> =
        safeApiCall { api.createPunch(body) }

    suspend fun getLeaveRequests(): ApiResult<List<LeaveRequestDto>> =
        safeApiCall { api.getLeaveRequests() }

    suspend fun createLeaveRequest(body: LeaveRequestCreateBody): ApiResult<LeaveRequestDto> =
        safeApiCall { api.createLeaveRequest(body) }

    suspend fun getMyReports(assignedTo: String?): ApiResult<List<ReportDto>> =
        safeApiCall { api.getCustomerReports(assignedTo) }

    /**
     * Both assignment fields are optional and are sent as given. The repository does not fill them
     * from the stored user.
     */
    suspend fun acceptReport(id: String, assignedTo: String?, assignedName: String?): ApiResult<OkResponse> =
        safeApiCall { api.acceptReport(id, AcceptReportBody(assigned_to = assignedTo, assigned_name = assignedName)) }

    /**
     * Only before_photos is set on the body, so the same PhotosBody type carries different fields
     * for starting and completing work.
     */
    suspend fun startWork(id: String, beforePhotos: List<String>?): ApiResult<OkResponse> =
        safeApiCall { api.startWorkOnReport(id, PhotosBody(before_photos = beforePhotos)) }

    /**
     * Here only after_photos is filled, which mirrors startWork.
     */
    suspend fun completeWork(id: String, afterPhotos: List<String>?): ApiResult<OkResponse> =
        safeApiCall { api.completeReport(id, PhotosBody(after_photos = afterPhotos)) }

    suspend fun getMyFacilityTasks(): ApiResult<List<FacilityScheduleDto>> =
        safeApiCall { api.getMyFacilityTasks() }

    /**
     * This uses the same photo pattern as report work: before photos are sent when the schedule
     * starts.
     */
    suspend fun startFacilitySchedule(id: String, beforePhotos: List<String>?): ApiResult<OkResponse> =
        safeApiCall { api.startFacilitySchedule(id, PhotosBody(before_photos = beforePhotos)) }

    /**
     * After photos are sent when the schedule finishes.
     */
    suspend fun finishFacilitySchedule(id: String, afterPhotos: List<String>?): ApiResult<OkResponse> =
        safeApiCall { api.finishFacilitySchedule(id, PhotosBody(after_photos = afterPhotos)) }

    // ───── المهام اليومية ─────
    suspend fun getDailyTasks(date: String? = null): ApiResult<List<DailyTaskDto>> =
        safeApiCall { api.getDailyTasks(date) }

    /**
     * A null date is forwarded to the API as is, the same as in getDailyTasks.
     */
    suspend fun getDailyTasksProgress(date: String? = null): ApiResult<DailyTaskProgressDto> =
        safeApiCall { api.getDailyTasksProgress(date) }

    /**
     * The status is passed as a raw string without any local check. The updated task returned by
     * the server is handed back to the caller.
     */
    suspend fun updateDailyTaskStatus(id: String, status: String): ApiResult<DailyTaskDto> =
        safeApiCall { api.updateDailyTaskStatus(id, DailyTaskStatusBody(status)) }

    /**
     * The kind and data strings are wrapped in DailyTaskPhotoBody unchanged.
     */
    suspend fun uploadDailyTaskPhoto(id: String, kind: String, data: String): ApiResult<OkResponse> =
        safeApiCall { api.uploadDailyTaskPhoto(id, DailyTaskPhotoBody(kind, data)) }

    /** يُبلّغ عن مشكلة في مهمة يومية مع صورة وموقع اختياريين. */
    suspend fun reportTaskProblem(
        info: String?,
        photo: String?,
        taskId: String?,
        lat: Double?,
        lng: Double?
    ): ApiResult<IdResponse> =
        safeApiCall { api.reportTaskProblem(TaskProblemBody(info, photo, taskId, lat, lng)) }

    /** يطلب دليل إصلاح لوصف المشكلة وتصنيفها. */
    suspend fun getRepairGuide(description: String?, category: String?): ApiResult<RepairGuideResponse> =
        safeApiCall { api.getRepairGuide(RepairGuideBody(description.orEmpty(), category.orEmpty())) }

    // ───── الإشعارات + الموقع + رمز الجهاز ─────
    suspend fun getNotifications(): ApiResult<NotificationsResponse> =
        safeApiCall { api.getMyNotifications() }

    /**
     * The body is built with no arguments, so it carries only MarkReadBody's default values.
     */
    suspend fun markNotificationsRead(): ApiResult<OkResponse> =
        safeApiCall { api.markNotificationsRead(MarkReadBody()) }

    /**
     * Latitude and longitude are required here, while accuracy may be null and is still sent.
     */
    suspend fun pingLocation(lat: Double, lng: Double, accuracy: Double?): ApiResult<OkResponse> =
        safeApiCall { api.pingLocation(StaffLocationBody(lat, lng, accuracy)) }

    /**
     * The token is forwarded as given, and the call does not touch the stored session.
     */
    suspend fun registerDeviceToken(token: String): ApiResult<OkResponse> =
        safeApiCall { api.registerDeviceToken(DeviceTokenBody(token)) }
}
