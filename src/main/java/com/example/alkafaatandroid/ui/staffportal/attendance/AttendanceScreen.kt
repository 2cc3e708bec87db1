/*
 * Renders a staff attendance screen where one tap records a clock-in or clock-out, followed by a
 * list of today's punches. Display data comes from the view model's state flow, while the
 * clocked-in flag is read directly from the view model. Both the large circle and the full-width
 * button call the same local triggerPunch. That function records a punch only once fine location
 * permission is held, asking for it first when it is missing. While state.punching is true, the
 * circle shows a spinner instead of its label and the button is disabled.
 */
package com.example.alkafaatandroid.ui.staffportal.attendance

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.alkafaatandroid.ui.common.LocationUtils
import com.example.alkafaatandroid.ui.common.StaggeredEntrance
import com.example.alkafaatandroid.ui.common.pressScale
import com.example.alkafaatandroid.ui.common.pulse
import com.example.alkafaatandroid.ui.components.LaxCard
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * الموظف يسجل الحضور والانصراف بضغطة واحدة.
 */
@Composable
fun AttendanceScreen(viewModel: AttendanceViewModel = viewModel()) {
    // Collecting the flow as Compose state makes the screen recompose on every emission, which
    // keeps punching, error and the punch list current.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    // The launcher has to be registered during composition. Its callback records a punch only when
    // the user grants the permission. A denial does nothing and sets no error text.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted -> if (granted) viewModel.punch(context) }

    // Shared entry point for both tap targets, so the permission check cannot be skipped by either
    // control.
    fun triggerPunch() {
        if (LocationUtils.hasLocationPermission(context)) viewModel.punch(context)
        else permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    // Items appear in a fixed order: greeting, circle, button, an optional error, the history
    // heading, an empty-state card or punch rows.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // ترحيب بالموظف
        item {
            Text("مرحباً ${state.staffName}", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            Text("تسجيل الحضور والانصراف", modifier = Modifier.padding(top = 4.dp, bottom = 32.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant)
        }

        // زر التسجيل الكبير في المنتصف
        item {
            // The clocked-in status comes from isClockedIn on the view model, not from the
            // collected state. Colour and label change only when this item recomposes.
            val clockedIn = viewModel.isClockedIn
            // Animates between the two colours whenever clockedIn flips, rather than switching
            // instantly.
            val color by animateColorAsState(
                targetValue = if (clockedIn) ClockOutRed else MaterialTheme.colorScheme.primary,
                label = "punchColor"
            )
            // One interaction source feeds both pressScale and clickable, so the scale effect
            // follows real presses. Setting indication to null removes the default ripple.
            val interactionSource = remember { MutableInteractionSource() }
            // The pulse runs only while the user is not clocked in and no punch is in flight. For
            // example, once clocked in, the circle stops pulsing and turns to ClockOutRed.
            Box(
                modifier = Modifier
                    .size(180.dp)
                    .pulse(enabled = !clockedIn && !state.punching)
                    .pressScale(interactionSource)
                    .background(color, CircleShape)
                    .clickable(interactionSource = interactionSource, indication = null) { triggerPunch() },
                contentAlignment = Alignment.Center
            ) {
                // The spinner replaces the label for the whole duration of a punch request.
                if (state.punching) {
                    CircularProgressIndicator(color = Color.White)
                } else {
                    Text(
                        if (clockedIn) "تسجيل انصراف" else "تسجيل حضور",
                        color = Color.White,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        item {
            // The enabled flag blocks repeated taps on this button while a punch is running.
            Button(onClick = ::triggerPunch, enabled = !state.punching, modifier = Modifier.padding(top = 24.dp).fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = if (viewModel.isClockedIn) ClockOutRed else MaterialTheme.colorScheme.primary)) {
                Text(if (viewModel.isClockedIn) "تسجيل الانصراف الآن" else "تسجيل الحضور الآن")
            }
        }

        // This item is added only when an error string is present, so a null error takes no space
        // in the list.
        state.error?.let { error ->
            item { Text(error, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(top = 12.dp)) }
        }

        // سجل حضور اليوم
        item {
            Text(
                "سجل اليوم",
                modifier = Modifier.padding(top = 32.dp, bottom = 8.dp),
                style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }

        // With no punches yet, a placeholder card stands in for the history rows.
        if (state.todayPunches.isEmpty()) {
            item {
                LaxCard { Text("لا توجد بصمات اليوم بعد", color = MaterialTheme.colorScheme.onSurfaceVariant) }
            }
        }

        // Rows are keyed by punch.id so each row keeps its identity and remembered formatter
        // across updates. Lazy lists reject duplicate keys, so ids must be unique within
        // todayPunches.
        itemsIndexed(state.todayPunches, key = { _, punch -> punch.id }) { index, punch ->
            // دخول متدرج لعناصر سجل اليوم
            StaggeredEntrance(index) { entranceModifier ->
                val timeFormat = remember(punch.id) { SimpleDateFormat("hh:mm a", Locale("ar")) }
                Row(
                    modifier = entranceModifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Only a type of exactly "in" counts as a clock-in. Any other value,
                        // including an unexpected one, is drawn as a clock-out.
                        Box(Modifier.size(10.dp).background(if (punch.type == "in") InZoneGreen else ClockOutRed, CircleShape))
                        Text(if (punch.type == "in") "حضور" else "انصراف", modifier = Modifier.padding(start = 8.dp))
                    }
                    // created_at is read as milliseconds since the epoch and shown on a 12-hour
                    // clock with the Arabic AM/PM marker. For example, 14:05 local time is shown
                    // as 02:05 with the PM marker.
                    Text(timeFormat.format(Date(punch.created_at)), color = MaterialTheme.colorScheme.onSurfaceVariant)
                    // Only in_zone == 1 means inside the zone. Both 0 and any other value display
                    // as outside. The chip background reuses the text colour at 12% alpha.
                    Text(
                        text = if (punch.in_zone == 1) "داخل النطاق" else "خارج النطاق",
                        style = MaterialTheme.typography.labelSmall,
                        color = if (punch.in_zone == 1) InZoneGreen else ClockOutRed,
                        modifier = Modifier
                            .background(
                                (if (punch.in_zone == 1) InZoneGreen else ClockOutRed).copy(alpha = 0.12f),
                                RoundedCornerShape(6.dp)
                            )
                            .padding(horizontal = 8.dp, vertical = 3.dp)
                    )
                }
            }
        }
    }
}

/**
 * Both colours are shared across the screen. InZoneGreen marks clock-in dots and in-zone chips,
 * while ClockOutRed marks the clocked-in controls, clock-out dots and out-of-zone chips.
 */
private val InZoneGreen = Color(0xFF16A34A)
private val ClockOutRed = Color(0xFFDC2626)
