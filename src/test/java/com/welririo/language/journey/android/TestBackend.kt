package com.welririo.language.journey.android

import backend.Backend

/** Starts the backend stand-in once per test JVM and points the app's hosts at it (the `journey.server` setting). */
object TestBackend {
    private val started: Backend by lazy { Backend.start(0) }

    /**
     * Each use points the setting at this server again: a test in another Robolectric sandbox (another
     * GraphicsMode) has its own TestBackend, whose server would otherwise keep the setting.
     */
    val server: Backend
        get() = started.also { System.setProperty("journey.server", "http://127.0.0.1:${it.port()}") }
}
