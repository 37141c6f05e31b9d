package notifications

/**
 * Singleton provider id 9: the notification side's local store, i.e. the per-user cache of the
 * last vocabulary stats that VocabularyNotificationWorker falls back on. The tree names the same
 * role app.prefs.tuning.VocabularyStatsCache (the worker's parameter); both names are one class.
 */
typealias LocalStore = app.prefs.tuning.VocabularyStatsCache
