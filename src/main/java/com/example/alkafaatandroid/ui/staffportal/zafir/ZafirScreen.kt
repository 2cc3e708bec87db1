/*
 * Renders the Zafir staff-portal page inside PortalScaffold: a header, then a card where the user
 * picks a category chip, types a description and presses the button, then optional loading, error
 * and guide entries. It reads ZafirUiState from ZafirViewModel's StateFlow and sends every edit
 * back through the view model, so the screen holds no state of its own and redraws whenever the
 * flow emits.
 */
package com.example.alkafaatandroid.ui.staffportal.zafir

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.alkafaatandroid.data.network.dto.StaffUserDto
import com.example.alkafaatandroid.ui.components.LaxCard
import com.example.alkafaatandroid.ui.staffportal.PortalScaffold

/** دليل الإصلاح لعطل بالـ AI. */
@Composable
fun ZafirScreen(staff: StaffUserDto, onLogout: () -> Unit) {
    // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so the typed description
    // and any guide survive recomposition and configuration changes while that owner lives.
    val vm: ZafirViewModel = viewModel()
    // collectAsState starts from the flow's current value, so the first frame already shows the
    // default category and an empty description.
    val state by vm.state.collectAsState()

    // The content block calls item, so it runs in a lazy-list scope; each item below becomes one
    // entry, shown top to bottom.
    PortalScaffold(title = "زافر — مساعد الصيانة الذكي", staff = staff, onLogout = onLogout) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.SmartToy, null, Modifier.size(28.dp),
                    tint = MaterialTheme.colorScheme.primary)
                Text("ظافر — مساعد الصيانة الذكي", style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 8.dp))
            }
        }

        item {
            LaxCard(modifier = Modifier.fillMaxWidth()) {
                Text("فئة العطل", style = MaterialTheme.typography.labelMedium,
                    modifier = Modifier.padding(bottom = 6.dp))
                LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Each chip compares its key, not its label, with state.category, so exactly
                    // one chip is selected while the stored category is one of the keys; the
                    // default "hvac" selects the first chip.
                    items(ZAFIR_CATEGORIES) { (key, label) ->
                        FilterChip(selected = state.category == key, onClick = { vm.onCategoryChange(key) },
                            label = { Text(label) })
                    }
                }
                // The field displays state.description, so each keystroke goes through
                // onDescriptionChange and appears only once the updated state comes back.
                OutlinedTextField(value = state.description, onValueChange = vm::onDescriptionChange,
                    label = { Text("صف المشكلة") }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    minLines = 3, maxLines = 5)
                // Disabled while loading so a second request cannot start until the first clears
                // the flag; a blank description is not blocked here but rejected inside ask.
                Button(onClick = vm::ask, enabled = !state.loading,
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) { Text("احصل على دليل الإصلاح") }
            }
        }

        if (state.loading) {
            item { Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { CircularProgressIndicator() } }
        }
        // ask clears both error and guide when a request starts and sets only one when it ends, so
        // a finished request shows one card; a blank-input error, though, leaves an earlier guide
        // in place beside it.
        state.error?.let { e ->
            item {
                LaxCard(borderColor = MaterialTheme.colorScheme.error) {
                    Text(e, color = MaterialTheme.colorScheme.error)
                }
            }
        }
        state.guide?.let { guide ->
            item {
                LaxCard(borderColor = MaterialTheme.colorScheme.primary) {
                    Text("دليل الإصلاح", style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.Bold, modifier = Modifier.padding(bottom = 6.dp))
                    Text(guide, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
        // Trailing spacer keeps the last card from sitting against the list's bottom edge.
        item { Spacer(Modifier.height(16.dp)) }
    }
}
