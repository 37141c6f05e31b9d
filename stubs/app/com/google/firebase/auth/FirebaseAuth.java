// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which Maven Central does not serve.
// Only the members the app's code calls. Accounts live in memory for the life of the process: they are
// created and signed in by email and password, a wrong password is refused with
// FirebaseAuthInvalidCredentialsException as Firebase does, and a signed-in user's ID token is
// "stub-id-token:" + uid (see FirebaseUser#getIdToken), the form the backend stand-in accepts.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    /** Told of sign-in and sign-out on the main thread, and once when added, as Firebase does. */
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** Registered accounts by lower-cased email: the user and its password. */
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    /** One instance per process, like Firebase's instance for the default app. */
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = email.trim().toLowerCase(Locale.ROOT);
        FirebaseUser user;
        synchronized (this) {
            user = users.get(key);
            // Firebase answers an unknown email and a wrong password alike, so neither is revealed.
            if (user == null || !passwords.get(key).equals(password)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                        "ERROR_INVALID_CREDENTIAL", "The supplied auth credential is incorrect, malformed or has expired."));
            }
        }
        return Tasks.forResult(signedIn(user));
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String key = email.trim().toLowerCase(Locale.ROOT);
        if (!key.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_EMAIL", "The email address is badly formatted."));
        }
        if (password.length() < 6) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]"));
        }
        FirebaseUser user;
        synchronized (this) {
            if (users.containsKey(key)) {
                return Tasks.forException(new FirebaseAuthUserCollisionException(
                        "ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."));
            }
            user = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28), key);
            users.put(key, user);
            passwords.put(key, password);
        }
        // Like Firebase, registering also signs the new user in.
        return Tasks.forResult(signedIn(user));
    }

    /**
     * Signs in with a Google credential: the ID token's payload (the middle part of the JWT) names the
     * account's email; the account of that email is signed in, made on first use. A token that can't be
     * read fails with FirebaseAuthInvalidCredentialsException.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String email = null;
        if (credential instanceof GoogleAuthProvider.GoogleAuthCredential) {
            try {
                String[] parts = ((GoogleAuthProvider.GoogleAuthCredential) credential).idToken.split("\\.");
                byte[] payload = android.util.Base64.decode(parts[1], android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
                email = new org.json.JSONObject(new String(payload, java.nio.charset.StandardCharsets.UTF_8)).optString("email", null);
            } catch (Exception e) {
                email = null;
            }
        }
        if (email == null || email.isEmpty()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_CREDENTIAL", "The supplied auth credential is incorrect, malformed or has expired."));
        }
        String key = email.trim().toLowerCase(Locale.ROOT);
        FirebaseUser user;
        synchronized (this) {
            user = users.get(key);
            if (user == null) {
                user = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28), key, GoogleAuthProvider.PROVIDER_ID);
                users.put(key, user);
            }
        }
        return Tasks.forResult(signedIn(user));
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        post(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private AuthResult signedIn(FirebaseUser user) {
        currentUser = user;
        notifyListeners();
        return () -> user;
    }

    private void notifyListeners() {
        for (AuthStateListener listener : new ArrayList<>(listeners)) {
            post(listener);
        }
    }

    private void post(AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) {
                listener.onAuthStateChanged(this);
            }
        });
    }
}
