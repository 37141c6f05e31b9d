// Stand-in for Firebase Auth's AuthResult (firebase-auth is not served by Maven Central); see FirebaseAuth.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
