/*
 * Frames a staff page with a top app bar and a scrolling list below it. The bar holds the page
 * title, the staff member's name beneath it when one is given, and a logout icon. Each caller
 * passes its page body as a LazyListScope lambda, so pages add list items directly instead of
 * building their own scrolling container.
 */
package com.example.alkafaatandroid.ui.staffportal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.alkafaatandroid.R
import com.example.alkafaatandroid.data.network.dto.StaffUserDto

/** Top bar with the title and the staff member's name, and the page as a lazy list. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PortalScaffold(title: String, staff: StaffUserDto?, onLogout: () -> Unit, content: LazyListScope.() -> Unit) {
    Scaffold(topBar = {
        TopAppBar(
            title = {
                Column {
                    Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    // When staff is null, only the title line is shown; no empty name row is
                    // drawn.
                    staff?.let { Text(it.name, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant) }
                }
            },
            actions = { IconButton(onClick = onLogout) { Icon(Icons.AutoMirrored.Filled.Logout, stringResource(R.string.logout)) } },
        )
    }) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding), contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp), content = content)
    }
}
