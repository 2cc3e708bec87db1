package com.example.alkafaatandroid.ui.staffportal.dailytasks

import com.example.alkafaatandroid.data.network.dto.DailyTaskDto
import com.example.alkafaatandroid.data.network.dto.DailyTaskProgressDto

/**
 * Defaults describe the state before the first load: no tasks, nothing loading, no error and no
 * problem report open.
 */
data class DailyTasksUiState(
    val tasks: List<DailyTaskDto> = emptyList(),
    val progress: DailyTaskProgressDto = DailyTaskProgressDto(),
    val loading: Boolean = false,
    val error: String? = null,
    /** Id of the task a problem is being reported for, or null. */
    val problemTaskId: String? = null,
    val problemInfo: String = "",
    /** Data URL of the picked photo, or null. */
    val problemPhoto: String? = null,
    val submittingProblem: Boolean = false,
    val isCompleting: Boolean = false,
    val isUploadingPhoto: Boolean = false,
    /** Id of the task whose photo is being uploaded, or null. */
    val uploadingTaskId: String? = null
)
