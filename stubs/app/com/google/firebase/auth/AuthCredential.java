// Stand-in for Firebase Auth's AuthCredential (firebase-auth is not served by Maven Central); see
// FirebaseAuth. A credential of one sign-in provider, handed to FirebaseAuth#signInWithCredential.
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }

    public abstract String getProvider();

    public abstract String getSignInMethod();
}
