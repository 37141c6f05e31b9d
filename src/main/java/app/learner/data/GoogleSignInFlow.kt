package app.learner.data

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import app.async.AuthHolder
import com.google.android.gms.tasks.Task
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The Google sign-in that GoogleSignInAction launches: Credential Manager hands back the chosen
 * Google account's ID token, Firebase signs in with it, and the user's Firebase ID token is stored
 * as the backend session token (as AuthResultListener does for email), then onSuccess runs. A
 * dismissed account picker sets no error; any other failure shows its message. The in-progress
 * flag is cleared either way.
 */
suspend fun GoogleSignInFlow(
    signInClient: CredentialManager,
    activity: Activity,
    signInRequest: GetCredentialRequest,
    authHolder: AuthHolder,
    onSuccess: () -> Unit,
    googleInProgress: MutableState<Boolean>,
    errorState: MutableState<String?>,
) {
    try {
        val credential = signInClient.getCredential(activity, signInRequest).credential
        if (credential !is CustomCredential || credential.type != GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
            errorState.value = "Unsupported credential type"
            return
        }
        val googleIdToken = GoogleIdTokenCredential.createFrom(credential.data).idToken
        val user = authHolder.auth.signInWithCredential(GoogleAuthProvider.getCredential(googleIdToken, null)).awaitResult().user
            ?: throw IllegalStateException("No user after Google sign-in")
        val token = user.getIdToken(false).awaitResult().token
            ?: throw IllegalStateException("No ID token after Google sign-in")
        authHolder.sessionTokenStore.saveSessionToken(token)
        onSuccess()
    } catch (e: GetCredentialCancellationException) {
        // The user closed the account picker.
    } catch (e: Exception) {
        errorState.value = e.message?.takeIf { it.isNotBlank() } ?: "Google sign-in failed"
    } finally {
        googleInProgress.value = false
    }
}

/** Suspends until the task completes; its result, or its failure thrown. */
private suspend fun <T> Task<T>.awaitResult(): T = suspendCancellableCoroutine { continuation ->
    addOnCompleteListener { task ->
        if (task.isSuccessful) {
            continuation.resume(task.result)
        } else {
            continuation.resumeWithException(task.exception ?: IllegalStateException("Task failed"))
        }
    }
}
