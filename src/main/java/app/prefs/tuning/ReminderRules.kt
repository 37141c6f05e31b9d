/*
 * Holds fixed threshold lists and millisecond durations, plus a same-day check over stored send
 * timestamps. hasDueReminderOnDate gathers the last-sent times of every reminder type except the
 * one given, and isDueOnDate tests whether any falls on now's calendar date in the given zone.
 */
package app.prefs.tuning

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

import retrofit2.l0

internal object ReminderRules {

    val reviewIntervals = listOf(50, 100, 200, 300, 500, 750, 1000)

    val streakMilestones = listOf(7, 30, 100, 200)

    val dateFormatter: DateTimeFormatter = l0.u()

    val fourHoursMillis = TimeUnit.HOURS.toMillis(4)

    val sevenDaysMillis = TimeUnit.DAYS.toMillis(7)

    val oneDayMillis = TimeUnit.DAYS.toMillis(1)

    /** True when a reminder of any type other than [type] was already sent on the date of [now]. */
    fun hasDueReminderOnDate(
        prefs: NotificationPreferences,
        zone: ZoneId,
        now: LocalDateTime,
        type: ReminderType,
    ): Boolean {
        // Null timestamps stay in the list and isDueOnDate treats them as not sent, so with no
        // history the result is false.
        val timestamps = buildList {
            if (type != ReminderType.DAILY_REVIEW) add(prefs.lastDailyReminderEpochMillis)
            if (type != ReminderType.MILESTONE) add(prefs.lastMilestoneEpochMillis)
            if (type != ReminderType.FAILED_FOLLOW_UP) add(prefs.lastFailedFollowUpEpochMillis)
            if (type != ReminderType.REENGAGEMENT) add(prefs.lastReengagementEpochMillis)
        }
        return timestamps.any { it.isDueOnDate(zone, now) }
    }

    /**
     * now is compared as-is, so it must already be in zoneId; for example 23:30 UTC on day D, read
     * in a UTC+2 zone, is day D+1 and matches only a now on day D+1.
     */
    fun Long?.isDueOnDate(zoneId: ZoneId, now: LocalDateTime): Boolean {
        if (this == null) return false
        val date = Instant.ofEpochMilli(this).atZone(zoneId).toLocalDate()
        return date == now.toLocalDate()
    }
}
