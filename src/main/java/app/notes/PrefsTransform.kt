/*
 * Adapts one upstream flow to what a consumer needs: each value passed to emit is cast to the type
 * chosen by caseId, mapped, and forwarded to downstream. caseId is fixed at construction, so a
 * given instance always applies the same branch. Cases 8 to 10 turn a raw Preferences snapshot
 * into a typed settings object, filling defaults for missing keys. Cases 1, 2, 5 and the fallback
 * each pick one field from UserPreferences. Cases 3, 6 and 7 can emit nothing for a value, so
 * downstream may see fewer values than upstream sends.
 */
package app.notes

import androidx.datastore.preferences.core.Preferences
import app.prefs.settings.AppLanguage
import app.prefs.settings.SessionKeys
import app.prefs.settings.SettingsRepository
import app.prefs.settings.SpeakingPracticePreferences
import app.prefs.settings.SpeakingPracticePreferencesKt
import app.prefs.settings.ThemeMode
import app.prefs.settings.UserPreferences
import app.prefs.tuning.NotificationPreferences
import app.prefs.tuning.NotificationPreferencesKeys
import app.prefs.tuning.NotificationPreferencesStore
import kotlinx.coroutines.flow.FlowCollector

// caseId selects which mapping is applied before the value is forwarded downstream.
class PrefsTransform(
    private val downstream: FlowCollector<Any?>,
    private val caseId: Int,
) : FlowCollector<Any?> {

    /**
     * Each branch casts value unchecked, so a value of the wrong type for caseId fails with
     * ClassCastException before anything is emitted. Any exception thrown here, including one from
     * downstream.emit, propagates to whoever is collecting the upstream flow.
     */
    override suspend fun emit(value: Any?) {
        when (caseId) {
            0 -> {
                val state = value as Chapter2
                // The when is used as a value with no else branch, so the four branches must cover
                // every subtype of Chapter2. A SheetSaveAction rethrows its stored exception into
                // the collecting coroutine, while PreviewData and ChapterTitle are treated as
                // impossible here and fail with IllegalStateException.
                val data = when (state) {
                    is SheetSaveAction -> throw state.exception
                    is MilestoneCandidate -> state.value
                    is PreviewData, is ChapterTitle -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                }
                // Only a MilestoneCandidate reaches this line, so downstream receives its
                // unwrapped value rather than the wrapper.
                downstream.emit(data)
            }

            1 -> {
                // Cases 1, 2 and 5 each project a single field of UserPreferences; equal
                // consecutive values are forwarded again, since nothing here filters repeats.
                val it = value as UserPreferences
                downstream.emit(it.enableVideoCaptionLongPress)
            }

            2 -> {
                val it = value as UserPreferences
                downstream.emit(it.videoCaptionHintShown)
            }

            3 -> {
                val it = value as Number
                // Acts as a filter, not a mapper: the value is truncated by toLong before
                // comparing, so 999.9 becomes 999 and is dropped, while 1000 passes. The original
                // Number, not the Long, is what gets forwarded.
                if (it.toLong() >= 1000L) {
                    downstream.emit(it)
                }
            }

            4 -> {
                val it = value as Number
                // Scales in float, then truncates toward zero, e.g. 1.5 becomes 1500 and 0.0004
                // becomes 0; a NaN input becomes 0 by Kotlin's toLong rule.
                downstream.emit((it.toFloat() * 1000).toLong())
            }

            5 -> {
                val it = value as UserPreferences
                downstream.emit(it.themeMode)
            }

            6 -> {
                // There are three outcomes: it.a equal to the constant below emits x8.h.c;
                // otherwise both k1.f_2.d and k1.f_2.b of it.a must be at least 0.5f, or nothing
                // is emitted.
                val it = value as k1.f_2
                // 9205357640488583168L packs two NaN floats, i.e. no size at all
                val result = if (it.a != 9205357640488583168L) {
                    val resolverDefault = n8.v_2.b
                    // NaN fails both comparisons, so a NaN component yields a null result; for
                    // example, d = 0.3f also gives null. Positive infinity passes this check and
                    // is handled by the branches below.
                    if (k1.f_2.d(it.a) >= 0.5f && k1.f_2.b(it.a) >= 0.5f) {
                        val widthPx = k1.f_2.d(it.a)
                        // A non-finite component maps to x8.b_2.g instead of going through
                        // ve.a_2.E.
                        val width = if (widthPx.isInfinite() || widthPx.isNaN()) {
                            x8.b_2.g
                        } else {
                            x8.a_2(ve.a_2.E(k1.f_2.d(it.a)))
                        }
                        val heightPx = k1.f_2.b(it.a)
                        // Same mapping for the second component, with the condition written in
                        // negated form.
                        val height = if (!heightPx.isInfinite() && !heightPx.isNaN()) {
                            x8.a_2(ve.a_2.E(k1.f_2.b(it.a)))
                        } else {
                            x8.b_2.g
                        }
                        x8.h(width, height)
                    } else {
                        null
                    }
                } else {
                    x8.h.c
                }
                // A null result, from a component below 0.5f or NaN, is swallowed, so downstream
                // sees no value for that input.
                if (result != null) downstream.emit(result)
            }

            7 -> {
                val it = value as y2.b_2
                val resolverDefault = n8.v_2.b
                // When y2.b_2.l(it.a) is true, nothing is emitted. Otherwise each component is
                // chosen independently, so one side can come from y2.b_2.i or y2.b_2.h while the
                // other falls back to x8.b_2.g.
                val result = if (!y2.b_2.l(it.a)) {
                    val width = if (y2.b_2.e(it.a)) {
                        x8.a_2(y2.b_2.i(it.a))
                    } else {
                        x8.b_2.g
                    }
                    val height = if (y2.b_2.d(it.a)) {
                        x8.a_2(y2.b_2.h(it.a))
                    } else {
                        x8.b_2.g
                    }
                    x8.h(width, height)
                } else {
                    null
                }
                if (result != null) downstream.emit(result)
            }

            8 -> {
                val prefs = value as Preferences
                // Every non-null field gets a default when its key is absent. For example, an
                // empty Preferences yields length 10, difficulty auto, focus random, goal 10 with
                // 0 completed, and all four booleans true. lastPracticeDate stays null, and
                // lastProgressDate falls back to it, so both are null for empty prefs.
                val result = SpeakingPracticePreferences(
                    defaultLength = prefs[SpeakingPracticePreferencesKt.defaultLengthKey] ?: 10,
                    defaultDifficulty = prefs[SpeakingPracticePreferencesKt.defaultDifficultyKey] ?: "auto",
                    defaultFocus = prefs[SpeakingPracticePreferencesKt.defaultFocusKey] ?: "random",
                    dailyGoal = prefs[SpeakingPracticePreferencesKt.dailyGoalKey] ?: 10,
                    dailyCompleted = prefs[SpeakingPracticePreferencesKt.dailyCompletedKey] ?: 0,
                    goalRemindersEnabled = prefs[SpeakingPracticePreferencesKt.goalReminderKey] ?: true,
                    streakCount = prefs[SpeakingPracticePreferencesKt.streakCountKey] ?: 0,
                    lastPracticeDate = prefs[
                        SpeakingPracticePreferencesKt.lastPracticeDateKey
                    ],
                    lastProgressDate = prefs[
                        SpeakingPracticePreferencesKt.lastProgressDateKey
                    ] ?: prefs[SpeakingPracticePreferencesKt.lastPracticeDateKey],
                    autoPlayPrompt = prefs[SpeakingPracticePreferencesKt.autoPlayPromptKey] ?: true,
                    countdownEnabled = prefs[SpeakingPracticePreferencesKt.countdownEnabledKey] ?: true,
                    selfPlaybackEnabled = prefs[SpeakingPracticePreferencesKt.selfPlaybackEnabledKey] ?: true,
                )
                downstream.emit(result)
            }

            9 -> {
                val prefs = value as Preferences
                // themeMode is matched after lowercase, so a stored Dark maps to DARK; a missing
                // or unknown string resolves to DEFAULT_THEME. dailyNewCardLimit defaults to 20
                // without any range check.
                val result = UserPreferences(
                    enableChapterMediaPlayer = prefs[SessionKeys.enableChapterMediaPlayerKey] ?: true,
                    enableVideoCaptionLongPress = prefs[SessionKeys.enableVideoCaptionLongPressKey] ?: true,
                    videoCaptionHintShown = prefs[SessionKeys.videoCaptionHintShownKey] ?: false,
                    uiLanguage = AppLanguage.entries.find {
                        // The stored code, or DEFAULT_LANGUAGE.code when the key is missing, is
                        // compared exactly against each entry's code. An unrecognised stored code
                        // matches nothing and resolves to SPANISH rather than to DEFAULT_LANGUAGE.
                        it.code == (prefs[SessionKeys.uiLanguageKey]
                            ?: SettingsRepository.DEFAULT_LANGUAGE.code)
                    } ?: AppLanguage.SPANISH,
                    dailyNewCardLimit = prefs[SessionKeys.dailyNewCardLimitKey] ?: 20,
                    themeMode = when (prefs[SessionKeys.themeModeKey]?.lowercase()) {
                        "light" -> ThemeMode.LIGHT
                        "dark" -> ThemeMode.DARK
                        "system" -> ThemeMode.SYSTEM
                        else -> null
                    } ?: SettingsRepository.DEFAULT_THEME,
                )
                downstream.emit(result)
            }

            10 -> {
                val prefs = value as Preferences
                // reviewReminderHour defaults to 19 and is clamped with coerceIn, so a stored 25
                // becomes 23 and -1 becomes 0. dndStartHour and dndEndHour pass through unclamped
                // and stay null when absent. timeZoneId falls back to
                // NotificationPreferencesStore.systemTimeZoneId. Every epoch, counter, milestone
                // and decision field is nullable and left null when its key is missing.
                val result = NotificationPreferences(
                    notificationsEnabled = prefs[
                        NotificationPreferencesKeys.notificationsEnabledKey
                    ] ?: false,
                    reviewReminderHour = (prefs[
                        NotificationPreferencesKeys.reviewReminderHourKey
                    ] ?: 19).coerceIn(0, 23),
                    streakRemindersEnabled = prefs[
                        NotificationPreferencesKeys.streakRemindersEnabledKey
                    ] ?: true,
                    milestoneNotificationsEnabled = prefs[
                        NotificationPreferencesKeys.milestoneNotificationsEnabledKey
                    ] ?: true,
                    failedCardNotificationsEnabled = prefs[
                        NotificationPreferencesKeys.failedCardNotificationsEnabledKey
                    ] ?: true,
                    reengagementNotificationsEnabled = prefs[
                        NotificationPreferencesKeys.reengagementNotificationsEnabledKey
                    ] ?: true,
                    timeZoneId = prefs[
                        NotificationPreferencesKeys.timeZoneIdKey
                    ] ?: NotificationPreferencesStore.systemTimeZoneId,
                    dndStartHour = prefs[
                        NotificationPreferencesKeys.dndStartHourKey
                    ],
                    dndEndHour = prefs[
                        NotificationPreferencesKeys.dndEndHourKey
                    ],
                    lastDailyNotificationEpoch = prefs[
                        NotificationPreferencesKeys.lastDailyNotificationEpochKey
                    ],
                    lastStreakNotificationEpoch = prefs[
                        NotificationPreferencesKeys.lastStreakNotificationEpochKey
                    ],
                    lastFailedNotificationEpoch = prefs[
                        NotificationPreferencesKeys.lastFailedNotificationEpochKey
                    ],
                    lastMilestoneNotificationEpoch = prefs[
                        NotificationPreferencesKeys.lastMilestoneNotificationEpochKey
                    ],
                    lastReengagementNotificationEpoch = prefs[
                        NotificationPreferencesKeys.lastReengagementNotificationEpochKey
                    ],
                    lastReengagementStageDays = prefs[
                        NotificationPreferencesKeys.lastReengagementStageDaysKey
                    ],
                    failedCardPendingCount = prefs[
                        NotificationPreferencesKeys.failedCardPendingCountKey
                    ],
                    failedCardRecordedAtEpoch = prefs[
                        NotificationPreferencesKeys.failedCardRecordedAtEpochKey
                    ],
                    lastMasteredMilestone = prefs[
                        NotificationPreferencesKeys.lastMasteredMilestoneKey
                    ],
                    lastStreakMilestone = prefs[
                        NotificationPreferencesKeys.lastStreakMilestoneKey
                    ],
                    lastDecisionReason = prefs[
                        NotificationPreferencesKeys.lastDecisionReasonKey
                    ],
                    lastDecisionType = prefs[
                        NotificationPreferencesKeys.lastDecisionTypeKey
                    ],
                    lastDecisionTimestampEpochMs = prefs[
                        NotificationPreferencesKeys.lastDecisionTimestampKey
                    ],
                )
                downstream.emit(result)
            }

            else -> {
                // Reached for any caseId outside 0 to 10, including negative ones, so an
                // unexpected id reads enableChapterMediaPlayer instead of failing.
                val it = value as UserPreferences
                downstream.emit(it.enableChapterMediaPlayer)
            }
        }
    }
}
