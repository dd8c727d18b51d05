package com.albelix.v2.login.viewmodel

import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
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

/**
 * The email step: the address typed, its error, and the request that sends the one-time code.
 */
class EmailVerificationViewModel(module: Module?) : ViewModel() {
    private val repository = LoginRepository(module)

    private val _email = MutableStateFlow("")
    val email: StateFlow<String> = _email

    private val _emailError = MutableStateFlow<String?>(null)
    val emailError: StateFlow<String?> = _emailError

    private val _apiState = MutableStateFlow<UiState>(IdleState)
    val apiState: StateFlow<UiState> = _apiState

    /** The address the code was last sent to. */
    var validatedEmail: String = ""
        private set

    fun setEmail(value: String) {
        _email.value = value
        _emailError.value = null
    }

    /** True when the address is well formed; else, when showError, the field says so. */
    fun validateInput(showError: Boolean): Boolean {
        val valid = Patterns.EMAIL_ADDRESS.matcher(_email.value.trim()).matches()
        if (!valid && showError) {
            _emailError.value = App.instance.getString(R.string.email_validation_invalid)
        }
        return valid
    }

    /** Sends the code to the address; the screen moves on when apiState succeeds. */
    fun submit() {
        if (_apiState.value is LoadingState) return
        val address = _email.value.trim()
        _apiState.value = LoadingState
        viewModelScope.launch {
            _apiState.value = try {
                repository.sendOTPToEmail(address, false)
                validatedEmail = address
                ApiStateSuccess(address)
            } catch (e: Exception) {
                ApiError(e)
            }
        }
    }

    fun resetApiState() {
        _apiState.value = IdleState
    }
}

class EmailVerificationViewModelFactory(private val module: Module?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = EmailVerificationViewModel(module) as T
}
