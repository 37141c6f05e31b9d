package app.learner.data

import androidx.compose.runtime.MutableState

/**
 * Ends an email sign-in (kind 1) or registration (kind 0) on the login form: it is called with
 * null once the backend session token is stored, or with the error. Loading stops either way; on
 * success onSuccess runs, on failure the form shows the error's message.
 */
class AuthCompleteListener(
    private val onSuccess: () -> Unit,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val kind: Int,
) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        loadingState.value = false
        if (error == null) {
            errorState.value = null
            onSuccess()
        } else {
            val fallback = if (kind == 1) "Sign in failed" else "Registration failed"
            errorState.value = error.message?.takeIf { it.isNotBlank() } ?: fallback
        }
    }
}
