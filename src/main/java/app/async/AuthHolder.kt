package app.async

import app.learner.data.SessionTokenStore
import com.google.firebase.auth.FirebaseAuth

/** What the login screen's actions share: Firebase Auth and the store for the backend session token. */
class AuthHolder(val sessionTokenStore: SessionTokenStore) {
    val auth: FirebaseAuth = FirebaseAuth.getInstance()
}
