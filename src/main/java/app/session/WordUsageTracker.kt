/*
 * Counts word uses in the active analytics session, and exposes its scheduler and device info
 * provider under other names.
 */
package app.session

class WordUsageTracker(
    private val scheduler: TelemetryScheduler,
    private val deviceInfoProvider: DeviceInfoProvider
) {
    var currentSession: AnalyticsSession? = null

    /** The names MainActivity uses for the collaborators. */
    val eventQueue: TelemetryScheduler
        get() = scheduler

    val metadataProvider: DeviceInfoProvider
        get() = deviceInfoProvider

    /**
     * Ignored when there is no session or the name is blank; keys must match exactly, so "Word"
     * and "word" are counted apart.
     */
    fun countWord(name: String) {
        val session = currentSession ?: return
        val counts = session.wordCounts
        if (name.isBlank()) return
        counts[name] = (counts[name] ?: 0) + 1
    }
}
