/*
 * Hosts the staff portal: a bottom navigation bar built from STAFF_TABS, with the screen for the
 * selected tab above it. The selected index is kept in rememberSaveable, so it survives
 * configuration changes. The when in the body must follow the same order as STAFF_TABS, or a tab's
 * label and its screen will not match. The signed-in staff user is read from the staff
 * repository's flow, and TrackingConsentPrompt is composed alongside the Scaffold on every pass.
 */
package com.example.alkafaatandroid.ui.staffportal

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Assignment
import androidx.compose.material.icons.filled.BeachAccess
import androidx.compose.material.icons.filled.Checklist
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.example.alkafaatandroid.AlKafaatApplication
import com.example.alkafaatandroid.R
import com.example.alkafaatandroid.ui.common.TrackingConsentPrompt
import com.example.alkafaatandroid.ui.staffportal.attendance.AttendanceScreen
import com.example.alkafaatandroid.ui.staffportal.dailytasks.DailyTasksScreen
import com.example.alkafaatandroid.ui.staffportal.leave.LeaveScreen
import com.example.alkafaatandroid.ui.staffportal.notifications.StaffNotificationsScreen
import com.example.alkafaatandroid.ui.staffportal.profile.StaffProfileScreen
import com.example.alkafaatandroid.ui.staffportal.tasks.StaffTasksScreen
import com.example.alkafaatandroid.ui.staffportal.zafir.ZafirScreen
import kotlinx.coroutines.launch

// Tab order; the index is what rememberSaveable keeps.
private val STAFF_TABS = listOf(
    R.string.staff_tab_tasks to Icons.AutoMirrored.Filled.Assignment,
    R.string.staff_tab_daily to Icons.Filled.Checklist,
    R.string.staff_tab_attendance to Icons.Filled.Fingerprint,
    R.string.staff_tab_leave to Icons.Filled.BeachAccess,
    R.string.staff_tab_zafir to Icons.Filled.SmartToy,
    R.string.tab_alerts to Icons.Filled.Notifications,
    R.string.tab_profile to Icons.Filled.Person,
)

@Composable
fun StaffPortalScaffold(onLogout: () -> Unit) {
    val app = LocalContext.current.applicationContext as AlKafaatApplication
    // With initial = null, the first frames see no staff, so the assistant tab shows nothing until
    // the flow emits a user.
    val staff by app.staffRepository.userFlow.collectAsState(initial = null)
    // This scope ties the assistant tab's logout coroutine to this composable. If the scaffold
    // leaves composition before logout finishes, the coroutine is cancelled and onLogout is never
    // reached.
    val scope = rememberCoroutineScope()
    var tab by rememberSaveable { mutableIntStateOf(0) }
    Scaffold(bottomBar = {
        NavigationBar {
            // Each pair is split into a label string id and an icon. The icon gets no content
            // description because the text label already names the tab.
            STAFF_TABS.forEachIndexed { i, (label, icon) ->
                NavigationBarItem(selected = tab == i, onClick = { tab = i }, icon = { Icon(icon, null) },
                    label = { Text(stringResource(label), maxLines = 1) })
            }
        }
    }) { padding ->
        Box(Modifier.fillMaxSize().padding(padding).consumeWindowInsets(padding)) {
            // Index 4 is the assistant tab and 5 is alerts. Every other index, which in practice
            // means 6, falls through to the profile.
            when (tab) {
                0 -> StaffTasksScreen()
                1 -> DailyTasksScreen()
                2 -> AttendanceScreen()
                3 -> LeaveScreen()
                // The session is cleared before leaving, as the profile's logout does.
                4 -> staff?.let { ZafirScreen(it, onLogout = { scope.launch { app.staffRepository.logout(); onLogout() } }) }
                5 -> StaffNotificationsScreen()
                else -> StaffProfileScreen(onLoggedOut = onLogout)
            }
        }
    }
    // The prompt is composed outside the Scaffold, so it does not depend on which tab is open.
    TrackingConsentPrompt()
}
