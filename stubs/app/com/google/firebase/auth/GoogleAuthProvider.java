// Stand-in for Firebase Auth's GoogleAuthProvider (firebase-auth is not served by Maven Central); see
// FirebaseAuth. Wraps a Google ID token (a JWT whose payload names the account's "sub" and "email")
// as a credential for FirebaseAuth#signInWithCredential.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new GoogleAuthCredential(idToken);
    }

    static final class GoogleAuthCredential extends AuthCredential {
        final String idToken;

        GoogleAuthCredential(String idToken) {
            this.idToken = idToken;
        }

        @Override
        public String getProvider() {
            return PROVIDER_ID;
        }

        @Override
        public String getSignInMethod() {
            return PROVIDER_ID;
        }
    }
}
