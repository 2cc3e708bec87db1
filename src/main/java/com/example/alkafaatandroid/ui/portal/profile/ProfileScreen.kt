/*
 * Shows the user's profile from ProfileViewModel's state flow, with a spinner until a profile
 * first arrives, then an avatar, name, phone, detail rows, a language toggle and a logout button.
 * Logout runs through the view model, and the screen leaves only when state.loggedOut turns true,
 * by calling onLoggedOut. ProfileRow hides any detail whose value is blank, so missing fields
 * leave no empty lines.
 */
package com.example.alkafaatandroid.ui.portal.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.alkafaatandroid.R
import com.example.alkafaatandroid.ui.common.LanguageManager
import com.example.alkafaatandroid.ui.common.StaggeredEntrance
import com.example.alkafaatandroid.ui.common.pressScale

@Composable
fun ProfileScreen(
    onLoggedOut: () -> Unit,
    viewModel: ProfileViewModel = viewModel(),
) {
    // collectAsState recomposes the screen each time the view model emits a new state.
    val state by viewModel.state.collectAsState()
    // Keyed on loggedOut, so the effect reruns only when the flag changes; the guard makes a false
    // value a no-op, and onLoggedOut fires once per change to true rather than on every
    // recomposition.
    LaunchedEffect(state.loggedOut) { if (state.loggedOut) onLoggedOut() }
    Box(Modifier.fillMaxSize().padding(24.dp)) {
        // The spinner shows only while loading with no profile yet; a reload with a profile
        // already present keeps the old content on screen instead of blanking it.
        if (state.loading && state.profile == null) {
            CircularProgressIndicator(Modifier.align(Alignment.Center))
        } else {
            // Avatar circle, name + phone centered, divider, then detail rows,
            // language toggle and logout.
            StaggeredEntrance(0) { mod ->
            Column(
                mod.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    Modifier.size(88.dp).background(
                        MaterialTheme.colorScheme.primaryContainer, CircleShape,
                    ),
                    contentAlignment = Alignment.Center,
                ) {
                    // A null contentDescription makes accessibility services skip the icon; the
                    // name text below carries the meaning.
                    Icon(
                        Icons.Filled.Person, contentDescription = null,
                        modifier = Modifier.size(48.dp),
                        tint = MaterialTheme.colorScheme.onPrimaryContainer,
                    )
                }
                // The profile can still be null here when loading ended without one; every field
                // then falls back to an empty string, so name and phone render empty and all three
                // rows vanish.
                val p = state.profile
                Text(p?.name ?: "", Modifier.padding(top = 16.dp),
                    fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                Text(p?.phone ?: "", Modifier.padding(top = 2.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant)
                HorizontalDivider(Modifier.padding(vertical = 24.dp))
                // The empty fallbacks rely on ProfileRow's blank check to hide missing details.
                ProfileRow(stringResource(R.string.profile_building), p?.building_ref ?: "")
                ProfileRow(stringResource(R.string.profile_district), p?.district_name ?: "")
                ProfileRow(stringResource(R.string.profile_unit), p?.unit ?: "")
                // The language switch goes straight to LanguageManager, not the view model, so
                // this screen holds no language state.
                OutlinedButton(
                    onClick = { LanguageManager.toggle() },
                    modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                ) { LanguageButtonContent() }
                // The same source feeds pressScale and the Button, so the scale follows the
                // button's own presses; remember keeps it across recompositions.
                val ls = remember { MutableInteractionSource() }
                // This only asks the view model to log out; navigation waits for the effect above
                // to see loggedOut.
                Button(
                    onClick = viewModel::logout,
                    modifier = Modifier.fillMaxWidth().padding(top = 12.dp)
                        .pressScale(ls),
                    interactionSource = ls,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer,
                        contentColor = MaterialTheme.colorScheme.onErrorContainer,
                    ),
                ) { LogoutButtonContent() }
            }
            }
        }
    }
}

/** One label/value line; skipped when the value is blank. */
@Composable
private fun ProfileRow(label: String, value: String) {
    // Blank covers whitespace too, so a value of "  " hides the row just as "" does.
    if (value.isBlank()) return
    // SpaceBetween pins the label to the start edge and the value to the end edge.
    Row(
        Modifier.fillMaxWidth().padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value, fontWeight = FontWeight.Medium)
    }
}
