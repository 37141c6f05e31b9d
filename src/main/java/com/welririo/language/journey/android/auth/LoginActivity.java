package com.welririo.language.journey.android.auth;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import android.os.Bundle;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;

import data.LoginScreen;
import app.learner.data.SessionTokenStore;

import app.async.AuthHolder;

public final class LoginActivity extends ComponentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize only when no instance has been registered yet
        ArrayList list;
        // getApps copies the registered apps while holding FirebaseApp's lock, so the emptiness
        // check runs on a stable snapshot outside the lock.
        list = new ArrayList<>(FirebaseApp.getApps(this));
        // initializeApp runs only when the snapshot is empty.
        if (list.isEmpty()) {
            FirebaseApp.initializeApp(this);
        }
        SessionTokenStore sessionTokenStore = new SessionTokenStore(this);
        AuthHolder authHolder = new AuthHolder(sessionTokenStore);
        ComponentActivityKt.setContent(this, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(762645969, true, new LoginScreen(authHolder, this, 2)));
    }
}
