/*
 * Checks an email-and-password form held in Compose state and, if it is valid, starts a sign-in or
 * an account-creation request on the auth object from AuthHolder. The error and loading states are
 * shared with the AuthCompleteListener that receives the request's completion.
 */
package app.learner.data

import android.util.Patterns
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import app.async.AuthHolder
import app.async.AuthResultListener

class EmailAuthAction(
    private val keyboardController: FocusManager,
    private val authHolder: AuthHolder,
    private val emailState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val passwordState: MutableState<String>,
    private val modeState: MutableState<NotificationCandidate?>,
    private val confirmPasswordState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
    private val onSuccess: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        val auth = authHolder.auth
        keyboardController.clearFocus()
        // Only the email is trimmed; the password goes out exactly as typed, so " pass" and "pass"
        // are different passwords.
        val trimmedEmail = emailState.value.trim()
        // Checks run in order and stop at the first failure, so "not-an-email" with an empty
        // password reports only the email message.
        when {
            !Patterns.EMAIL_ADDRESS.matcher(trimmedEmail).matches() ->
                errorState.value = "Enter a valid email"

            passwordState.value.isBlank() ->
                errorState.value = "Password cannot be empty"

            // The confirmation field is compared only in REGISTER mode; sign-in ignores it.
            modeState.value == NotificationCandidate.REGISTER &&
                passwordState.value != confirmPasswordState.value ->
                errorState.value = "Passwords do not match"

            else -> {
                // Loading is raised and the old error is cleared before the request starts, so a
                // retry does not keep showing a stale message.
                loadingState.value = true
                errorState.value = null
                // Only SIGN_IN signs in; any other mode value creates a new account.
                if (modeState.value == NotificationCandidate.SIGN_IN) {
                    val password = passwordState.value
                    val listener =
                        AuthCompleteListener(
                            onSuccess,
                            loadingState,
                            errorState,
                            1,
                        )
                    auth.signInWithEmailAndPassword(
                        trimmedEmail,
                        password,
                    ).addOnCompleteListener(AuthResultListener(18, authHolder, listener))
                } else {
                    val password = passwordState.value
                    val listener =
                        AuthCompleteListener(
                            onSuccess,
                            loadingState,
                            errorState,
                            0,
                        )
                    auth.createUserWithEmailAndPassword(
                        trimmedEmail,
                        password,
                    ).addOnCompleteListener(AuthResultListener(17, authHolder, listener))
                }
            }
        }
    }
}
