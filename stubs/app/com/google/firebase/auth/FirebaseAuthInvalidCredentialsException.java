// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (firebase-auth is not served by
// Maven Central): a wrong password, a malformed email or a weak password; see FirebaseAuth.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(errorCode, message);
    }
}
