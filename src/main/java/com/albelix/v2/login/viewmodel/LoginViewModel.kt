package com.albelix.v2.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.albelix.module.Module
import com.albelix.v2.login.model.VerificationStrings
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

/**
 * The one-time-code log in as a whole (one per screen): the server's texts of its screens, the
 * profiles found for the address, and the log in with the one the member picks.
 */
class LoginViewModel(val module: Module?) : ViewModel() {
    private val repository = LoginRepository(module)

    private val _settingsState = MutableStateFlow<UiState>(LoadingState)
    val settingsState: StateFlow<UiState> = _settingsState

    private val _strings = MutableStateFlow<VerificationStrings?>(null)
    val strings: StateFlow<VerificationStrings?> = _strings

    private val _profiles = MutableStateFlow<List<Item>>(emptyList())
    val profiles: StateFlow<List<Item>> = _profiles

    private val _loginApiState = MutableStateFlow<UiState>(IdleState)
    val loginApiState: StateFlow<UiState> = _loginApiState

    init {
        fetchLoginSettings()
    }

    /** The texts come back as null when the server has none (or fails): the screens keep their own. */
    fun fetchLoginSettings() {
        _settingsState.value = LoadingState
        viewModelScope.launch {
            val settings = repository.fetchLoginSettings() as VerificationStrings?
            _strings.value = settings
            _settingsState.value = ApiStateSuccess(settings)
        }
    }

    fun setProfiles(profiles: List<Item>) {
        _profiles.value = profiles
    }

    /** Logs in with the picked profile: stored as the provider's user, then validated by the server. */
    fun loginWithProfile(profile: Item) {
        if (_loginApiState.value is LoadingState) return
        _loginApiState.value = LoadingState
        viewModelScope.launch {
            _loginApiState.value = try {
                repository.validateLogin(profile)
                ApiStateSuccess(profile)
            } catch (e: Exception) {
                ApiError(e)
            }
        }
    }

    fun resetLoginApiState() {
        _loginApiState.value = IdleState
    }
}

class LoginViewModelFactory(private val module: Module?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LoginViewModel(module) as T
}
