package com.example.alkafaatandroid.ui.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.alkafaatandroid.AlKafaatApplication
import com.example.alkafaatandroid.R
import com.example.alkafaatandroid.data.network.ApiResult
import com.example.alkafaatandroid.data.network.dto.StaffUserDto
import com.example.alkafaatandroid.ui.nav.isRoleAllowedInApp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** tab 0 = residents, 1 = staff. identifier/password serve both the sandbox form and the staff tab. */
data class LoginUiState(
    val tab: Int = 0,
    val sandbox: Boolean = false,
    val phone: String = "",
    val code: String = "",
    val codeSent: Boolean = false,
    val customerName: String? = null,
    val smsActive: Boolean = true,
    val identifier: String = "",
    val password: String = "",
    val loading: Boolean = false,
    val error: String? = null,
    val whatsapp: String? = null,
    val portalLoggedIn: Boolean = false,
    val staffUser: StaffUserDto? = null,
)

class LoginViewModel(application: Application) : AndroidViewModel(application) {
    private val app = application as AlKafaatApplication
    private val _state = MutableStateFlow(LoginUiState())
    val state: StateFlow<LoginUiState> = _state

    private fun str(id: Int) = getApplication<Application>().getString(id)

    fun selectTab(tab: Int) = _state.update { LoginUiState(tab = tab) }
    fun toggleSandbox() = _state.update { it.copy(sandbox = !it.sandbox, error = null, whatsapp = null) }
    fun onPhoneChange(v: String) = _state.update { it.copy(phone = v) }
    fun onCodeChange(v: String) = _state.update { it.copy(code = v) }
    fun onIdentifierChange(v: String) = _state.update { it.copy(identifier = v) }
    fun onPasswordChange(v: String) = _state.update { it.copy(password = v) }
    fun changePhone() = _state.update { it.copy(codeSent = false, code = "", error = null, whatsapp = null) }

    fun requestCode() {
        val phone = _state.value.phone.trim()
        // 9 to 15 digits; spaces, dashes and a leading + are allowed between them.
        if (!Regex("^\\+?[\\d -]+$").matches(phone) || phone.count(Char::isDigit) !in 9..15) {
            _state.update { it.copy(error = str(R.string.error_enter_valid_phone), whatsapp = null) }
            return
        }
        viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null, whatsapp = null) }
            when (val r = app.repository.requestCode(phone)) {
                is ApiResult.Success -> _state.update {
                    it.copy(
                        loading = false, codeSent = true, customerName = r.data.name,
                        smsActive = r.data.sms_active, whatsapp = r.data.whatsapp,
                    )
                }
                is ApiResult.Error -> _state.update {
                    val notInContract = r.code == "not_in_contract"
                    it.copy(
                        loading = false,
                        error = if (notInContract) str(R.string.login_not_in_contract) else r.message,
                        whatsapp = if (notInContract) r.whatsapp else null,
                    )
                }
            }
        }
    }

    fun verifyCode() {
        val s = _state.value
        if (s.code.isBlank()) {
            _state.update { it.copy(error = str(R.string.error_enter_code)) }
            return
        }
        viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null) }
            when (val r = app.repository.verifyCode(s.phone.trim(), s.code.trim())) {
                is ApiResult.Success -> _state.update { it.copy(loading = false, portalLoggedIn = true) }
                is ApiResult.Error -> _state.update { it.copy(loading = false, error = r.message) }
            }
        }
    }

    /** Sandbox form on the residents tab, or the staff form, by the current tab. */
    fun submitCredentials() {
        val s = _state.value
        if (s.identifier.isBlank() || s.password.isBlank()) {
            _state.update { it.copy(error = str(R.string.error_enter_credentials)) }
            return
        }
        viewModelScope.launch {
            _state.update { it.copy(loading = true, error = null) }
            if (s.tab == 0) {
                when (val r = app.repository.sandboxLogin(s.identifier.trim(), s.password)) {
                    is ApiResult.Success -> _state.update { it.copy(loading = false, portalLoggedIn = true) }
                    is ApiResult.Error -> _state.update { it.copy(loading = false, error = r.message) }
                }
                return@launch
            }
            when (val r = app.staffRepository.login(s.identifier.trim(), s.password)) {
                is ApiResult.Success -> {
                    val user = r.data.user
                    if (isRoleAllowedInApp(user.role)) {
                        _state.update { it.copy(loading = false, staffUser = user) }
                    } else {
                        // Web-only roles keep no session on the device.
                        app.staffRepository.logout()
                        _state.update { it.copy(loading = false, error = str(R.string.error_web_only_account)) }
                    }
                }
                is ApiResult.Error -> _state.update { it.copy(loading = false, error = r.message) }
            }
        }
    }
}
