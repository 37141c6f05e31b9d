/*
 * Starts Google credential sign-in from a click handler. It finds the Activity behind the given
 * Context, then launches GoogleSignInFlow in the supplied coroutine scope. googleInProgress is a
 * guard that is shared with that flow, which also gets the error state and onSuccess.
 */
package app.learner.data

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import app.async.AuthHolder
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GoogleSignInAction(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val googleInProgress: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val signInClient: CredentialManager,
    private val signInRequest: GetCredentialRequest,
    private val authHolder: AuthHolder,
    private val onSuccess: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        // Unwraps ContextWrapper layers through baseContext until an Activity turns up. A context
        // that is neither, including null, ends the search with no Activity.
        var currentContext: Context? = context
        var activityContext: Activity? = null
        while (true) {
            if (currentContext is Activity) {
                activityContext = currentContext
                break
            }
            if (currentContext !is ContextWrapper) {
                break
            }
            currentContext = currentContext.baseContext
        }
        // A press while the flag is set does nothing, not even set an error, so repeated presses
        // cannot launch a second flow.
        if (!googleInProgress.value) {
            if (activityContext == null) {
                errorState.value = "Unable to launch Google sign-in"
            } else {
                googleInProgress.value = true
                errorState.value = null
                coroutineScope.launch {
                    GoogleSignInFlow(
                        signInClient,
                        activityContext,
                        signInRequest,
                        authHolder,
                        onSuccess,
                        googleInProgress,
                        errorState,
                    )
                }
            }
        }
    }
}
