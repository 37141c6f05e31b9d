package com.welririo.language.journey.android

import java.net.URI

/**
 * The setting for the hosts that the code names (the backend's placeholder hosts and Tatoeba): the
 * system property `journey.server` (e.g. http://127.0.0.1:8080) points every one of them at one
 * server on this machine, keeping the path and query. Unset, each URL stays as written.
 */
object Hosts {
    fun url(named: String): String {
        val server = System.getProperty("journey.server")?.trimEnd('/') ?: return named
        val uri = URI(named)
        return server + uri.rawPath.orEmpty() + (uri.rawQuery?.let { "?$it" } ?: "")
    }
}
