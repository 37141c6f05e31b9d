/*
 * Tracks the signed-in user's roles and the admin and premium flags derived from them. The
 * constructor and a Firebase auth listener both seed the state with local default roles and
 * loading set, then start a remote roles fetch whose result replaces that state. Signing out
 * resets to an empty state. The listener is registered in init and removed in onCleared.
 */
package com.welririo.language.journey.android.ui.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.privileges.UserPrivilegesState

import com.google.firebase.auth.FirebaseAuth
import com.welririo.language.journey.android.auth.UserSettingsApiService

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class UserPrivilegesViewModel @Inject constructor(
    private val userSettingsApiService: UserSettingsApiService
) : ViewModel() {

    private val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()
    /**
     * Seeded from initialState before init runs, so the first value already reflects a user signed
     * in at construction.
     */
    private val _state = MutableStateFlow(initialState())
    val state: StateFlow<UserPrivilegesState> = _state.asStateFlow()

    /**
     * Signed out gives the default state; signed in shows the default roles with loading true
     * until fetchRemoteRoles replaces them.
     */
    private val authListener = FirebaseAuth.AuthStateListener { auth ->
        val user = auth.currentUser
        if (user == null) {
            _state.value = UserPrivilegesState()
        } else {
            val defaults = defaultRolesFor(user.uid)
            _state.value = UserPrivilegesState(
                loading = true,
                roles = defaults,
                isAdmin = defaults.contains(ROLE_ADMIN),
                isPremium = defaults.contains(ROLE_PREMIUM)
            )
            fetchRemoteRoles()
        }
    }

    init {
        firebaseAuth.addAuthStateListener(authListener)
        val user = firebaseAuth.currentUser
        if (user != null) {
            val defaults = defaultRolesFor(user.uid)
            _state.value = UserPrivilegesState(
                loading = true,
                roles = defaults,
                isAdmin = defaults.contains(ROLE_ADMIN),
                isPremium = defaults.contains(ROLE_PREMIUM)
            )
            fetchRemoteRoles()
        }
    }

    private fun initialState(): UserPrivilegesState {
        val user = firebaseAuth.currentUser
            ?: return UserPrivilegesState()
        val defaults = defaultRolesFor(user.uid)
        return UserPrivilegesState(
            loading = true,
            roles = defaults,
            isAdmin = defaults.contains(ROLE_ADMIN),
            isPremium = defaults.contains(ROLE_PREMIUM)
        )
    }

    // One fixed account gets the admin role before the remote roles arrive.
    private fun defaultRolesFor(uid: String): Set<String> =
        if (uid == "ADMIN_UID_PLACEHOLDER") setOf(ROLE_ADMIN) else emptySet()

    /**
     * On success, roles are trimmed, lowercased and collected into a set, dropping null or blank
     * entries, and both flags are recomputed from that set; e.g. [" Admin", "admin", null, ""]
     * becomes {admin} with isAdmin true. On failure only loading is cleared, so the default roles
     * stay in place.
     */
    private fun fetchRemoteRoles() {
        viewModelScope.launch {
            userSettingsApiService.getUserRoles().fold(
                onSuccess = { roles ->
                    val normalized = roles.mapNotNullTo(mutableSetOf()) { role ->
                        val clean = role?.trim()?.lowercase()
                        if (clean.isNullOrEmpty()) null else clean
                    }
                    _state.value = UserPrivilegesState(
                        loading = false,
                        roles = normalized,
                        isAdmin = normalized.contains(ROLE_ADMIN),
                        isPremium = normalized.contains(ROLE_PREMIUM)
                    )
                },
                onFailure = {
                    _state.value = _state.value.copy(loading = false)
                }
            )
        }
    }

    override fun onCleared() {
        firebaseAuth.removeAuthStateListener(authListener)
        super.onCleared()
    }

    companion object {
        /**
         * Role names are compared in lowercase, matching the normalization applied to remote
         * roles.
         */
        private const val ROLE_ADMIN = "admin"
        private const val ROLE_PREMIUM = "premium"
    }
}
