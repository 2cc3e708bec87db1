package com.example.alkafaatandroid.ui.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.alkafaatandroid.R
import com.example.alkafaatandroid.data.network.dto.StaffUserDto

@Composable
fun LoginScreen(
    onPortalLogin: () -> Unit,
    onStaffLogin: (StaffUserDto) -> Unit,
    model: LoginViewModel = viewModel(),
) {
    val state by model.state.collectAsState()
    LaunchedEffect(state.portalLoggedIn) { if (state.portalLoggedIn) onPortalLogin() }
    LaunchedEffect(state.staffUser) { state.staffUser?.let(onStaffLogin) }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painterResource(R.drawable.logo_alkafaat), contentDescription = null, modifier = Modifier.size(96.dp))
        TabRow(selectedTabIndex = state.tab, modifier = Modifier.padding(top = 16.dp)) {
            Tab(selected = state.tab == 0, onClick = { model.selectTab(0) },
                text = { Text(stringResource(R.string.login_tab_residents)) })
            Tab(selected = state.tab == 1, onClick = { model.selectTab(1) },
                text = { Text(stringResource(R.string.login_tab_staff)) })
        }
        val enabled = !state.loading
        when {
            state.tab == 1 || state.sandbox -> {
                Field(state.identifier, model::onIdentifierChange, R.string.login_identifier_label)
                Field(state.password, model::onPasswordChange, R.string.login_password_label, password = true)
                SubmitButton(R.string.login_submit, enabled, model::submitCredentials)
            }
            !state.codeSent -> {
                Field(state.phone, model::onPhoneChange, R.string.login_phone_label, KeyboardType.Phone)
                SubmitButton(R.string.login_send_code, enabled, model::requestCode)
            }
            else -> {
                state.customerName?.let { Text(stringResource(R.string.login_hello_name, it), Modifier.padding(top = 16.dp)) }
                Text(stringResource(R.string.login_code_sent_to, state.phone), Modifier.padding(top = 8.dp))
                if (!state.smsActive) {
                    Text(stringResource(R.string.login_sms_pending), Modifier.padding(top = 8.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                Field(state.code, model::onCodeChange, R.string.login_code_label, KeyboardType.Number)
                SubmitButton(R.string.login_confirm, enabled, model::verifyCode)
                TextButton(onClick = model::changePhone) { Text(stringResource(R.string.login_change_phone)) }
            }
        }
        if (state.loading) CircularProgressIndicator(Modifier.padding(top = 16.dp))
        state.error?.let { Text(it, Modifier.padding(top = 12.dp), color = MaterialTheme.colorScheme.error) }
        state.whatsapp?.let { wa ->
            val uriHandler = LocalUriHandler.current
            Text(wa, Modifier.padding(top = 8.dp))
            TextButton(onClick = { uriHandler.openUri("https://wa.me/" + wa.filter(Char::isDigit)) }) {
                Text(stringResource(R.string.login_whatsapp))
            }
        }
        if (state.tab == 0) {
            // Switches between the phone form and the sandbox account form.
            TextButton(onClick = model::toggleSandbox, modifier = Modifier.padding(top = 8.dp)) {
                Text(stringResource(if (state.sandbox) R.string.login_phone_label else R.string.login_sandbox))
            }
        }
    }
}

@Composable
private fun Field(
    value: String,
    onChange: (String) -> Unit,
    label: Int,
    type: KeyboardType = KeyboardType.Text,
    password: Boolean = false,
) {
    OutlinedTextField(
        value = value, onValueChange = onChange, singleLine = true,
        label = { Text(stringResource(label)) },
        keyboardOptions = KeyboardOptions(keyboardType = if (password) KeyboardType.Password else type),
        visualTransformation = if (password) PasswordVisualTransformation() else VisualTransformation.None,
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
    )
}

@Composable
private fun SubmitButton(label: Int, enabled: Boolean, onClick: () -> Unit) {
    Button(onClick = onClick, enabled = enabled, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
        Text(stringResource(label))
    }
}
