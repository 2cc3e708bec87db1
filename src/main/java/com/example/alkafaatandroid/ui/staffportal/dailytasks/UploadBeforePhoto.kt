/*
 * Compresses a picked image into a data URL on the IO dispatcher, then gives it to the view model
 * as the task's "before" photo.
 */
package com.example.alkafaatandroid.ui.staffportal.dailytasks

import android.content.Context
import android.net.Uri
import com.example.alkafaatandroid.data.network.dto.DailyTaskDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun uploadBeforePhoto(
    viewModel: DailyTasksViewModel,
    task: DailyTaskDto,
    context: Context,
    uri: Uri
) {
    val dataUrl = withContext(Dispatchers.IO) {
        compressPhotoToDataUrl(context, uri)
    }
    // If compression returns null, nothing is uploaded and no error is shown.
    dataUrl?.let {
        viewModel.uploadPhoto(taskId = task.id, kind = "before", dataUrl = it)
    }
}
