package com.albelix.v2.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.analytics.events.LoginEventLogger
import app.api.ApiException
import com.albelix.lambethcouncil.R
import com.albelix.module.Module
import com.albelix.myfitapplib.App
import com.albelix.v2.login.repository.LoginRepository
import com.albelix.v2.utility.ApiError
import com.albelix.v2.utility.ApiStateSuccess
import com.albelix.v2.utility.IdleState
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import model.Item
import org.json.JSONArray

/**
 * The code step for one address: checks the code, which gives the address's profiles, sends the
 * code again, and logs in with a profile when there is just one.
 */
class OtpViewModel(private val module: Module?, private val email: String) : ViewModel() {
    private val repository = LoginRepository(module)

    private val _apiState = MutableStateFlow<UiState>(IdleState)
    val apiState: StateFlow<UiState> = _apiState

    private val _resendApiState = MutableStateFlow<UiState>(IdleState)
    val resendApiState: StateFlow<UiState> = _resendApiState

    private val _singleProfileLoginApiState = MutableStateFlow<UiState>(IdleState)
    val singleProfileLoginApiState: StateFlow<UiState> = _singleProfileLoginApiState

    private val _profiles = MutableStateFlow<List<Item>?>(null)
    val profiles: StateFlow<List<Item>?> = _profiles

    /**
     * Checks the code. An address with no profile fails with the "no account found" text, which
     * the screen answers with its cancel dialog.
     */
    fun validateOTP(code: String) {
        if (_apiState.value is LoadingState) return
        _apiState.value = LoadingState
        viewModelScope.launch {
            _apiState.value = try {
                val found = Item.fromJsonArray(repository.validateOTP(email, code) as JSONArray)
                _profiles.value = found
                if (found.isEmpty()) {
                    val text = App.instance.getString(R.string.we_couldnt_find_an_account_description)
                    val error = ApiException()
                    error.description = text
                    LoginEventLogger.logEmailLoginFailure(null, module, error, email)
                    ApiError(Exception(text))
                } else {
                    ApiStateSuccess(found)
                }
            } catch (e: Exception) {
                ApiError(e)
            }
        }
    }

    fun resendOtp() {
        _resendApiState.value = LoadingState
        viewModelScope.launch {
            _resendApiState.value = try {
                repository.sendOTPToEmail(email, true)
                ApiStateSuccess(email)
            } catch (e: Exception) {
                ApiError(e)
            }
        }
    }

    /** Logs in with the address's profile of that id. */
    fun profileLogin(module: Module, id: Long?, email: String) {
        _profiles.value?.firstOrNull { it.id == id }?.let { authenticateWithProfile(it) }
    }

    fun authenticateWithProfile(profile: Item) {
        if (_singleProfileLoginApiState.value is LoadingState) return
        _singleProfileLoginApiState.value = LoadingState
        viewModelScope.launch {
            _singleProfileLoginApiState.value = try {
                repository.validateLogin(profile)
                ApiStateSuccess(profile)
            } catch (e: Exception) {
                ApiError(e)
            }
        }
    }

    /** The code's answer has been acted on: the screen doesn't route by it again. */
    fun resetProcessing() {
        _apiState.value = IdleState
    }

    /** The single profile's log in has been acted on. */
    fun cancelProcessing() {
        _singleProfileLoginApiState.value = IdleState
    }
}

class OtpViewModelFactory(private val module: Module?, private val email: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = OtpViewModel(module, email) as T
}
