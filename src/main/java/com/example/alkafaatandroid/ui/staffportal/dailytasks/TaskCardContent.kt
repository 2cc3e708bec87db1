/*
 * Draws one daily task as a card with a header, optional info text, a recurrence line and a photo
 * section, plus a completion confirmation dialog. Photo picks go through two content launchers,
 * and each picked image is compressed and uploaded in a coroutine tied to this composition.
 * Editing and completing go to the view model, while the confirmation flag stays local to the
 * card.
 */
package com.example.alkafaatandroid.ui.staffportal.dailytasks

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.alkafaatandroid.data.network.dto.DailyTaskDto
import kotlinx.coroutines.launch

@Composable
internal fun DailyTaskCard(
    task: DailyTaskDto,
    viewModel: DailyTasksViewModel,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Shared screen state: isCompleting applies to every card, and the upload state is narrowed to
    // one card further down.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on task.id, so if this composable is reused for a different task the flag starts again
    // at false and does not carry over an open dialog.
    var showConfirmDialog by remember(task.id) { mutableStateOf(false) }

    // GetContent gives null when the user backs out without picking, and then nothing is uploaded.
    // A picked image is processed in scope, which is cancelled when this card leaves composition.
    val beforeLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch { uploadBeforePhoto(viewModel, task, context, uri) }
    }
    // Same flow as the before launcher; only the kind sent on upload differs.
    val afterLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch { uploadAfterPhoto(viewModel, task, context, uri) }
    }

    // --- UI ---
    Card(
        modifier = modifier
            .padding(horizontal = 8.dp)
            .fillMaxWidth()
            .animateContentSize(),
        shape = RoundedCornerShape(12.dp),
        elevation = CardDefaults.cardElevation(4.dp)
    ) {
        Column(Modifier.padding(16.dp)) {
            // Completing only raises the local confirmation flag, and markDone runs from the
            // dialog's confirm button.
            TaskHeader(
                task = task,
                isCompleting = uiState.isCompleting,
                onEdit = { viewModel.openProblemDialog(task.id) },
                onComplete = { showConfirmDialog = true }
            )
            // Info that is empty or only whitespace hides both the text and its spacer.
            if (!task.info.isBlank()) {
                Spacer(Modifier.height(6.dp))
                Text(
                    text = task.info,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            Spacer(Modifier.height(4.dp))
            Text(
                text = task.formattedRecurrence,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.primary
            )

            // isUploadingPhoto is shared by all cards, so the id check shows progress only on the
            // task being uploaded, and the other cards stay idle.
            TaskPhotoSection(
                task = task,
                isUploading = uiState.isUploadingPhoto && uiState.uploadingTaskId == task.id,
                onTakeBeforePhoto = { beforeLauncher.launch("image/*") },
                onTakeAfterPhoto = { afterLauncher.launch("image/*") }
            )
        }
    }

    // --- Dialogs ---
    if (showConfirmDialog) {
        // The confirm button clears the flag before calling markDone, so the dialog closes
        // straight away whatever the call then does.
        AlertDialog(
            onDismissRequest = { showConfirmDialog = false },
            title = { Text("Complete Task") },
            text = { Text("Are you sure you want to mark this task as complete?") },
            confirmButton = {
                TextButton(onClick = {
                    showConfirmDialog = false
                    viewModel.markDone(task.id)
                }) { Text("Complete") }
            },
            dismissButton = {
                TextButton(onClick = { showConfirmDialog = false }) { Text("Cancel") }
            }
        )
    }
}
