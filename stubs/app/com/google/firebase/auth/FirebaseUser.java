// Stand-in for Firebase Auth's FirebaseUser (firebase-auth is not served by Maven Central); see
// FirebaseAuth. Only the members the app's code calls.
package com.google.firebase.auth;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final String uid;
    private final String email;

    /** The sign-in provider of the account: "password" (email) or "google.com". */
    private final String provider;

    FirebaseUser(String uid, String email) {
        this(uid, email, "password");
    }

    FirebaseUser(String uid, String email, String provider) {
        this.uid = uid;
        this.email = email;
        this.provider = provider;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getEmail() {
        return email;
    }

    /** Email accounts carry no display name. */
    public String getDisplayName() {
        return null;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public Uri getPhotoUrl() {
        return null;
    }

    /** The one sign-in method of the account: its provider ("password" for email). */
    public List<? extends UserInfo> getProviderData() {
        UserInfo password = new UserInfo() {
            @Override
            public String getUid() {
                return email;
            }

            @Override
            public String getEmail() {
                return email;
            }

            @Override
            public String getProviderId() {
                return provider;
            }

            @Override
            public Uri getPhotoUrl() {
                return null;
            }
        };
        return Collections.singletonList(password);
    }

    /**
     * The ID token is "stub-id-token:" + uid, with or without forceRefresh; the backend stand-in reads
     * the uid from it.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult("stub-id-token:" + uid));
    }
}
