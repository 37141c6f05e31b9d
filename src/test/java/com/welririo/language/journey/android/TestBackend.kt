package com.welririo.language.journey.android

import backend.Backend

/** Starts the backend stand-in once per test JVM and points the app's hosts at it (the `journey.server` setting). */
object TestBackend {
    val server: Backend by lazy {
        Backend.start(0).also { System.setProperty("journey.server", "http://127.0.0.1:${it.port()}") }
    }
}
