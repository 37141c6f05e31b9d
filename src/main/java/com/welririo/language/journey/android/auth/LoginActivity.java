package com.welririo.language.journey.android.auth;

import a1.e_2;

import android.os.Bundle;

import ui.backgesture.i_2;

import e.f_2;

import app.dispatch.h;

import java.util.ArrayList;

import data.LoginScreen;
import app.learner.data.SessionTokenStore;

import app.async.AuthHolder;

public final class LoginActivity extends i_2 {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize only when no instance has been registered yet
        ArrayList list;
        // Copy the values while holding h.j, so the emptiness check runs on a stable snapshot
        // outside the lock.
        synchronized (h.j) {
            list = new ArrayList<>(h.k.values());
        }
        // h.g runs only when the snapshot is empty.
        if (list.isEmpty()) {
            h.g(this);
        }
        SessionTokenStore sessionTokenStore = new SessionTokenStore(this);
        AuthHolder authHolder = new AuthHolder(sessionTokenStore);
        f_2.a(this, new e_2(762645969, new LoginScreen(authHolder, this, 2), true));
    }
}
