// Stand-in for the Google account picker that Credential Manager reaches through Google Play services
// (androidx.credentials:credentials-play-services-auth, which needs Play services on the device).
// It offers one Google account and answers a request with a GetGoogleIdOption with that account's
// GoogleIdTokenCredential; its ID token is an unsigned JWT whose payload names the account ("sub",
// "email", "name") and the requesting server client id ("aud"), the fields Firebase reads.
// Credential Manager finds it as Play services' provider is found: by the meta-data
// "androidx.credentials.CREDENTIAL_PROVIDER_KEY" of a service in the app's manifest.
package standin.credentials

import android.content.Context
import android.os.CancellationSignal
import android.util.Base64
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import org.json.JSONObject
import java.util.concurrent.Executor

class GoogleAccountCredentialProvider(@Suppress("UNUSED_PARAMETER") context: Context) : CredentialProvider {
    override fun isAvailableOnDevice(): Boolean = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val option = request.credentialOptions.filterIsInstance<GetGoogleIdOption>().firstOrNull()
        if (option == null) {
            executor.execute { callback.onError(NoCredentialException("No Google ID option in the request")) }
            return
        }
        val payload = JSONObject()
            .put("iss", "https://accounts.google.com")
            .put("aud", option.serverClientId)
            .put("sub", ACCOUNT_SUB)
            .put("email", ACCOUNT_EMAIL)
            .put("email_verified", true)
            .put("name", ACCOUNT_NAME)
        val idToken = base64Url("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64Url(payload.toString()) + "."
        val credential = GoogleIdTokenCredential.Builder()
            .setId(ACCOUNT_EMAIL)
            .setIdToken(idToken)
            .setDisplayName(ACCOUNT_NAME)
            .build()
        executor.execute { callback.onResult(GetCredentialResponse(credential)) }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        executor.execute { callback.onError(CreateCredentialUnsupportedException("The stand-in only offers a Google account")) }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        executor.execute { callback.onResult(null) }
    }

    private fun base64Url(text: String): String =
        Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

    companion object {
        const val ACCOUNT_EMAIL = "google.learner@example.com"
        const val ACCOUNT_NAME = "Google Learner"
        const val ACCOUNT_SUB = "100000000000000000001"
    }
}
