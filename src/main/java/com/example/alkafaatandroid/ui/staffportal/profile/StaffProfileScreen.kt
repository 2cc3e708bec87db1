/*
 * Shows the signed-in staff member's profile from StaffProfileViewModel state and offers a logout
 * button. The screen reads the view model's state flow, draws an avatar, name, email and optional
 * role, and sends the button click to the view model's logout. Leaving the screen is not done by
 * the click itself: it happens through the effect that watches the loggedOut flag.
 */
package com.example.alkafaatandroid.ui.staffportal.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.alkafaatandroid.ui.common.StaggeredEntrance
import com.example.alkafaatandroid.ui.common.pressScale

@Composable
fun StaffProfileScreen(
    onLoggedOut: () -> Unit,
    viewModel: StaffProfileViewModel = viewModel(),
) {
    // Each new value from the state flow recomposes this screen with the latest user and loggedOut
    // flag.
    val state by viewModel.state.collectAsState()
    // Keyed on loggedOut, so the effect reruns only when the flag changes; recompositions that
    // keep it true do not call onLoggedOut again.
    LaunchedEffect(state.loggedOut) { if (state.loggedOut) onLoggedOut() }
    Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.TopStart) {
        // The column takes the modifier m handed in by StaggeredEntrance instead of a fresh
        // Modifier.
        StaggeredEntrance { m ->
            Column(m.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Box(
                    Modifier.size(88.dp).background(MaterialTheme.colorScheme.primaryContainer, CircleShape),
                    contentAlignment = Alignment.Center,
                ) { Icon(Icons.Filled.Person, null, modifier = Modifier.size(48.dp), tint = MaterialTheme.colorScheme.onPrimaryContainer) }
                // With no user loaded, an empty string keeps the title slot in the layout.
                Text(
                    state.user?.name ?: "",
                    modifier = Modifier.padding(top = 16.dp),
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    state.user?.email ?: "",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(top = 2.dp),
                )
                // The role line is left out entirely when either the user or its role is null.
                state.user?.role?.let { role ->
                    Text(roleLabel(role), color = MaterialTheme.colorScheme.primary, modifier = Modifier.padding(top = 8.dp))
                }
                // remember keeps one source across recompositions, and the Button shares it so
                // pressScale sees the same press events.
                val sp = remember { MutableInteractionSource() }
                // The click only calls logout. Navigation happens later, once the state reports
                // loggedOut.
                Button(
                    onClick = viewModel::logout,
                    modifier = Modifier.fillMaxWidth().padding(top = 32.dp).pressScale(sp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer,
                        contentColor = MaterialTheme.colorScheme.onErrorContainer,
                    ),
                    interactionSource = sp,
                    content = logoutButtonContent,
                )
            }
        }
    }
}
