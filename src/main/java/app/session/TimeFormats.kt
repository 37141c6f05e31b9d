/*
 * Formats instants as ISO-8601 offset date-times in UTC, ending in Z, for session timestamps.
 */
package app.session

import java.time.ZoneOffset
import java.time.Instant
import java.time.format.DateTimeFormatter

object TimeFormats {
    val isoFormatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    fun formatTimestamp(instant: Instant): String = isoFormatter.format(
        instant.atZone(ZoneOffset.UTC)
    )
}
