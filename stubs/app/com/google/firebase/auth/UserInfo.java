// Stand-in for Firebase Auth's UserInfo (firebase-auth is not served by Maven Central); see FirebaseAuth.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {
    String getUid();

    String getEmail();

    String getProviderId();

    /** Email accounts have no photo: null. */
    Uri getPhotoUrl();
}
