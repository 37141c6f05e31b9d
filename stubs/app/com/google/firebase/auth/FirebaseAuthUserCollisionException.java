// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException (firebase-auth is not served by Maven
// Central): registering an email that already has an account; see FirebaseAuth.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String errorCode, String message) {
        super(errorCode, message);
    }
}
