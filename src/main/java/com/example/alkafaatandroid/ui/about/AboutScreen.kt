package com.example.alkafaatandroid.ui.about

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.alkafaatandroid.R

/** Landing page shown without a session: what the company offers, how to reach it, and login. */
@Composable
fun AboutScreen(onNavigateToLogin: () -> Unit) {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painterResource(R.drawable.logo_alkafaat), contentDescription = null, modifier = Modifier.size(120.dp))
        Text(stringResource(R.string.tagline), Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(
            stringResource(R.string.about_headline), Modifier.padding(top = 24.dp),
            style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
        )
        Text(stringResource(R.string.about_body), Modifier.padding(top = 8.dp), textAlign = TextAlign.Center)
        Card(Modifier.fillMaxWidth().padding(top = 16.dp)) {
            Column(Modifier.padding(16.dp)) {
                AboutRow(Icons.Filled.CheckCircle, stringResource(R.string.about_feature_reports))
                AboutRow(Icons.Filled.CheckCircle, stringResource(R.string.about_feature_maintenance))
                AboutRow(Icons.Filled.CheckCircle, stringResource(R.string.about_feature_staff))
            }
        }
        Card(Modifier.fillMaxWidth().padding(top = 16.dp)) {
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(R.string.about_contact_title), fontWeight = FontWeight.Bold)
                AboutRow(Icons.Filled.Phone, stringResource(R.string.about_contact_call))
                AboutRow(Icons.Filled.Chat, stringResource(R.string.about_contact_whatsapp))
                AboutRow(Icons.Filled.Language, stringResource(R.string.about_contact_website))
            }
        }
        Button(onClick = onNavigateToLogin, modifier = Modifier.fillMaxWidth().padding(top = 24.dp)) {
            Text(stringResource(R.string.about_login))
        }
    }
}

@Composable
private fun AboutRow(icon: ImageVector, text: String) {
    Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = MaterialTheme.colorScheme.primary)
        Text(text, Modifier.padding(start = 8.dp))
    }
}
