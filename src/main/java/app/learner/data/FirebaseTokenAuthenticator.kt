/*
 * Lets OkHttp retry a rejected request once, using a Firebase ID token whose refresh is forced;
 * the new token is also saved in the session store for later calls. A second rejection, no
 * signed-in user, no token, or any thrown failure ends with no retry.
 */
package app.learner.data

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class FirebaseTokenAuthenticator(private val sessionStore: SessionTokenStore) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        var attempts = 1
        var r = response
        // Each priorResponse is an earlier attempt in this chain, so a first rejection counts 1
        // and a rejected retry counts 2, which stops.
        while (r.priorResponse != null) {
            attempts++
            r = r.priorResponse!!
        }
        if (attempts >= 2) return null

        return try {
            val firebaseUser = FirebaseAuth.getInstance().currentUser
            if (firebaseUser != null) {
                val tokenResult = Tasks.await(
                    firebaseUser.getIdToken(true),
                    5,
                    TimeUnit.SECONDS
                )
                val newToken = tokenResult?.token
                if (newToken != null) {
                    sessionStore.saveSessionToken(newToken)
                    response.request.newBuilder()
                        .header("Authorization", "Bearer ${newToken.trim()}")
                        .build()
                } else null
            } else null
        } catch (e: Throwable) {
            null
        }
    }
}
