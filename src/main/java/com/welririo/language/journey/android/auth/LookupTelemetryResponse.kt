/*
 * Telemetry reply with an optional status and inserted count, both defaulting to null.
 */
package com.welririo.language.journey.android.auth

data class LookupTelemetryResponse(
    val status: String? = null,
    val inserted: Int? = null,
)
