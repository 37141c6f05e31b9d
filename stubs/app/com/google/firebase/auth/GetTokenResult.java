// Stand-in for Firebase Auth's GetTokenResult (firebase-auth is not served by Maven Central); see
// FirebaseAuth and FirebaseUser#getIdToken.
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
