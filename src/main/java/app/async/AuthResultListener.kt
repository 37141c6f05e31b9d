package app.async

import app.learner.data.AuthCompleteListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult

/**
 * Completes a Firebase email registration (kind 17) or sign-in (kind 18): on success it fetches the
 * user's ID token and stores it as the backend session token (the token AuthInterceptor sends),
 * then tells listener; a failure at either step goes to listener as the error.
 */
class AuthResultListener(
    private val kind: Int,
    private val authHolder: AuthHolder,
    private val listener: AuthCompleteListener,
) : OnCompleteListener<AuthResult> {
    init {
        require(kind == 17 || kind == 18) { "Unknown auth result kind $kind" }
    }

    override fun onComplete(task: Task<AuthResult>) {
        val user = task.takeIf { it.isSuccessful }?.result?.user
        if (user == null) {
            listener(task.exception ?: IllegalStateException("No user after authentication"))
            return
        }
        user.getIdToken(false).addOnCompleteListener { tokenTask ->
            val token = tokenTask.takeIf { it.isSuccessful }?.result?.token
            if (token == null) {
                listener(tokenTask.exception ?: IllegalStateException("No ID token after authentication"))
            } else {
                authHolder.sessionTokenStore.saveSessionToken(token)
                listener(null)
            }
        }
    }
}
