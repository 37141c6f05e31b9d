/*
 * Backs the settings screen by merging app preferences, notification preferences, audiobook
 * sources and speaking-practice preferences into one SettingsUiState, and by turning screen
 * actions into writes to those stores. When the view model is created, it fetches the server's
 * user settings and writes any present values into local preferences. Changes to the new-card
 * limit, language or media player are then pushed back to the server, using the current state for
 * the fields not being changed. One-shot requests such as opening a file picker go out through a
 * separate event flow.
 */
package com.welririo.language.journey.android.ui.settings

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.welririo.language.journey.android.auth.UserSettingsApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import app.tasks.AudiobookSourceUi
import app.tasks.PracticeOptions
import settings.SettingsEvent
import app.tasks.SettingsUiState
import app.tasks.SettingsUserProfile
import app.tasks.SizeOptions
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.learner.data.SessionTokenStore
import app.tasks.SettingsSyncCoroutine
import app.tasks.SettingsSyncCoroutine2
import app.learner.data.UserSettingsUpdateRequest
import app.audiobook.AudiobookRepository
import app.audiobook.AudiobookScanner
import app.audiobook.AudiobookSourceRepository
import app.audiobook.AudiobookSource
import app.prefs.settings.AppLanguage
import app.prefs.settings.SettingsRepository
import app.prefs.settings.ThemeMode
import app.prefs.settings.setDailyNewCardLimit
import app.prefs.settings.setMediaPlayerEnabled
import app.prefs.settings.setPreferredLanguage
import app.prefs.settings.setThemeMode
import app.prefs.settings.setVideoCaptionLongPressEnabled
import speaking.practice.SpeakingPracticeRepository
import app.prefs.tuning.NotificationPreferencesStore
import app.prefs.tuning.VocabularyNotificationScheduler
import audiobook.SourceType

/**
 * Some dependencies are internal rather than private, so same-module code such as the
 * SettingsSyncCoroutine helpers, which receive this view model, can reach them.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    internal val userPreferencesRepository: SettingsRepository,
    private val audiobookSourceRepository: AudiobookSourceRepository,
    private val audiobookRepository: AudiobookRepository,
    private val audiobookScanner: AudiobookScanner,
    private val userSettingsApiService: UserSettingsApiService,
    internal val notificationPreferences: NotificationPreferencesStore,
    internal val notificationScheduler: VocabularyNotificationScheduler,
    internal val speakingPracticeRepository: SpeakingPracticeRepository,
    internal val sessionManager: SessionTokenStore
) : ViewModel() {

    /**
     * currentUser is read inside the combine lambda, so a sign-in change only appears in the
     * profile when one of the four combined flows emits again.
     */
    internal val firebaseAuth = FirebaseAuth.getInstance()

    /**
     * combine emits only after all four sources have emitted at least once, so until then
     * collectors see initialValue. WhileSubscribed(5000) keeps the upstream running for five
     * seconds after the last collector leaves. autoRescanEnabled is true whenever at least one
     * audiobook source exists.
     */
    private val _uiState = combine(
        userPreferencesRepository.preferences,
        notificationPreferences.repository,
        audiobookSourceRepository.observeSources(),
        speakingPracticeRepository.preferences
    ) { prefs, notification, audiobookSources, speaking ->
        SettingsUiState(
            enableChapterMediaPlayer = prefs.enableChapterMediaPlayer,
            enableVideoCaptionLongPress = prefs.enableVideoCaptionLongPress,
            preferredLanguage = prefs.preferredLanguage,
            dailyNewCardLimit = prefs.dailyNewCardLimit,
            audiobookSources = audiobookSources.map { it.toUiModel() },
            notificationsEnabled = notification.notificationsEnabled,
            autoRescanEnabled = audiobookSources.isNotEmpty(),
            profile = firebaseAuth.currentUser?.toProfile(),
            streakRemindersEnabled = notification.streakRemindersEnabled,
            speakingSelfPlaybackEnabled = speaking.selfPlaybackEnabled,
            speakingAutoPlayEnabled = speaking.autoPlayPrompt,
            speakingDifficulty = speaking.defaultDifficulty,
            speakingFocus = speaking.defaultFocus,
            speakingSessionLength = speaking.defaultLength,
            speakingCountdownEnabled = speaking.countdownEnabled,
            speakingGoalRemindersEnabled = speaking.goalRemindersEnabled,
            themeMode = prefs.themeMode
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = SettingsUiState(
            true,
            true,
            AppLanguage.SPANISH,
            20,
            emptyList(),
            false,
            null,
            false,
            true,
            10,
            "auto",
            "random",
            true,
            true,
            true,
            true,
            ThemeMode.SYSTEM
        )
    )

    val uiState: StateFlow<SettingsUiState> = _uiState

    /**
     * With no collector, tryEmit drops the event. With a slow collector, one event can wait in the
     * buffer, and a further event is dropped while it is full.
     */
    internal val _events = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val events: SharedFlow<Any> = _events.asSharedFlow()

    /**
     * Runs once per view model instance; fetch errors are logged inside syncRemoteSettings, so a
     * failed fetch leaves local preferences unchanged.
     */
    init {
        viewModelScope.launch {
            syncRemoteSettings()
        }
    }

    /**
     * The logout work is the body of SettingsSyncCoroutine, launched in viewModelScope with this
     * view model and the value 1.
     */
    fun onLogout() {
        viewModelScope.launch(block = SettingsSyncCoroutine(this, 1))
    }

    /**
     * Only delivered if the screen is collecting events at that moment.
     */
    fun onAddFileClicked() {
        _events.tryEmit(SettingsEvent.AddFile)
    }

    fun onAddFolderClicked() {
        _events.tryEmit(SettingsEvent.AddFolder)
    }

    /**
     * The new source reaches uiState through observeSources, with no direct state update here.
     */
    fun onAudiobookSourceSelected(uri: String, displayName: String, type: SourceType) {
        viewModelScope.launch {
            audiobookSourceRepository.addSource(uri, displayName, type)
        }
    }

    /**
     * Scan progress and errors reach uiState through the source's lastScanState and
     * lastErrorMessage fields.
     */
    fun onRescanSourceClicked(sourceId: Long) {
        viewModelScope.launch {
            audiobookScanner.rescan(sourceId)
        }
    }

    fun onRemoveAudiobookClicked(sourceId: Long) {
        viewModelScope.launch {
            audiobookSourceRepository.removeSource(sourceId)
        }
    }

    /**
     * A limit that is not in SizeOptions.presetSizes becomes 20; for example, 17 is stored as 20
     * unless 17 is a preset. The sanitized value is passed to pushUserSettings directly, because
     * uiState may not yet reflect the write.
     */
    fun onDailyNewCardLimitChanged(limit: Int) {
        val sanitized = SizeOptions.presetSizes.firstOrNull { it == limit } ?: 20
        viewModelScope.launch {
            userPreferencesRepository.setDailyNewCardLimit(sanitized)
            pushUserSettings(sanitized)
        }
    }

    fun onPreferredLanguageSelected(language: AppLanguage) {
        viewModelScope.launch {
            userPreferencesRepository.setPreferredLanguage(language)
            // Pushed once the state holds it, or the next sync (each settings screen's start) takes it back.
            pushUserSettings(_uiState.first { it.preferredLanguage == language }.dailyNewCardLimit)
        }
    }

    /**
     * SettingsSyncCoroutine2 is run directly inside this coroutine, so its work finishes before
     * the launched job completes.
     */
    fun onNotificationsToggle(enabled: Boolean) {
        viewModelScope.launch {
            SettingsSyncCoroutine2(1, this@SettingsViewModel, enabled).run()
        }
    }

    fun onThemeModeSelected(mode: ThemeMode) {
        viewModelScope.launch {
            userPreferencesRepository.setThemeMode(mode)
        }
    }

    fun onSpeakingSelfPlaybackChanged(enabled: Boolean) {
        viewModelScope.launch { speakingPracticeRepository.setSelfPlaybackEnabled(enabled) }
    }

    fun onSpeakingAutoPlayChanged(enabled: Boolean) {
        viewModelScope.launch { speakingPracticeRepository.setAutoPlayAiNudges(enabled) }
    }

    fun onStreakRemindersChanged(enabled: Boolean) {
        viewModelScope.launch { notificationPreferences.setStreakRemindersEnabled(enabled) }
    }

    /**
     * The label is lowercased before matching against PracticeOptions.levelLabels, so "Easy"
     * matches "easy" if that label exists; anything else becomes "auto". updateSessionSettings
     * takes all three session fields, so focus and length are copied from the state read before
     * launching.
     */
    fun onSpeakingDifficultyChanged(difficulty: String) {
        val sanitized = PracticeOptions.levelLabels.firstOrNull { it == difficulty.lowercase() } ?: "auto"
        val snapshot = _uiState.value
        viewModelScope.launch {
            speakingPracticeRepository.updateSessionSettings(
                difficulty = sanitized,
                focusCategory = snapshot.speakingFocus,
                sessionLength = snapshot.speakingSessionLength
            )
        }
    }

    /**
     * Same pattern as difficulty: the lowercased focus must be one of PracticeOptions.modeLabels
     * or it becomes "random", and the other two fields come from the current state.
     */
    fun onSpeakingFocusChanged(focus: String) {
        val sanitized = PracticeOptions.modeLabels.firstOrNull { it == focus.lowercase() } ?: "random"
        val snapshot = _uiState.value
        viewModelScope.launch {
            speakingPracticeRepository.updateSessionSettings(
                difficulty = snapshot.speakingDifficulty,
                focusCategory = sanitized,
                sessionLength = snapshot.speakingSessionLength
            )
        }
    }

    /**
     * Matched against SizeOptions.defaultSizes, a different list from the new-card limit's
     * presetSizes; an unlisted length becomes 10.
     */
    fun onSpeakingSessionLengthChanged(length: Int) {
        val sanitized = SizeOptions.defaultSizes.firstOrNull { it == length } ?: 10
        val snapshot = _uiState.value
        viewModelScope.launch {
            speakingPracticeRepository.updateSessionSettings(
                difficulty = snapshot.speakingDifficulty,
                focusCategory = snapshot.speakingFocus,
                sessionLength = sanitized
            )
        }
    }

    fun onSpeakingCountdownChanged(enabled: Boolean) {
        viewModelScope.launch { speakingPracticeRepository.setCountdownEnabled(enabled) }
    }

    fun onMediaPlayerEnabledChanged(enabled: Boolean) {
        viewModelScope.launch {
            userPreferencesRepository.setMediaPlayerEnabled(enabled)
            // Waits until uiState shows the new media player value, so the pushed request carries
            // it, and takes the limit from that same state.
            pushUserSettings(_uiState.first { it.enableChapterMediaPlayer == enabled }.dailyNewCardLimit)
        }
    }

    fun onVideoCaptionLongPressChanged(enabled: Boolean) {
        viewModelScope.launch { userPreferencesRepository.setVideoCaptionLongPressEnabled(enabled) }
    }

    /**
     * Language and media player come from the current state value, while the limit is the
     * caller's, since callers may push before the state has caught up. Any Throwable from the call
     * is logged and not rethrown, so a failed push leaves local preferences as written.
     */
    private suspend fun pushUserSettings(dailyNewCardLimit: Int) {
        val state = _uiState.value
        val request = UserSettingsUpdateRequest(
            preferredLanguage = state.preferredLanguage.code,
            newCardLimit = dailyNewCardLimit,
            mediaPlayerEnabled = state.enableChapterMediaPlayer
        )
        try {
            userSettingsApiService.updateUserSettings(request)
        } catch (error: Throwable) {
            Log.w("SettingsViewModel", "Failed to update user settings", error)
        }
    }

    /**
     * Each remote field is applied only when it is non-null, so a missing field keeps the local
     * value.
     */
    internal suspend fun syncRemoteSettings() {
        // Only the fetch itself is guarded; failures while applying the settings propagate.
        val response = try {
            userSettingsApiService.getUserSettings()
        } catch (error: Throwable) {
            Log.w("SettingsViewModel", "Failed to fetch user settings", error)
            return
        }
        // An unsuccessful response returns without logging, unlike a thrown error.
        if (!response.isSuccessful) {
            return
        }

        val remote = response.body() ?: return
        // Sanitized the same way as onDailyNewCardLimitChanged: values outside presetSizes become
        // 20.
        remote.new_card_limit?.let { limit ->
            val sanitized = SizeOptions.presetSizes.firstOrNull { size ->
                size == limit
            } ?: 20
            userPreferencesRepository.setDailyNewCardLimit(sanitized)
        }
        remote.media_player_enabled?.let { enabled ->
            userPreferencesRepository.setMediaPlayerEnabled(enabled)
        }
        // A language code with no matching AppLanguage is ignored, and the local language stays.
        remote.preferred_language?.let { code ->
            AppLanguage.values().find { it.code == code }?.let { language ->
                userPreferencesRepository.setPreferredLanguage(language)
            }
        }
    }

    /**
     * The source's displayName becomes the UI label; the other fields map one to one.
     */
    private fun AudiobookSource.toUiModel(): AudiobookSourceUi = AudiobookSourceUi(
        id = id,
        uri = uri,
        label = displayName,
        type = type,
        scanState = lastScanState,
        lastScanEpochMillis = lastScanEpochMillis,
        lastErrorMessage = lastErrorMessage
    )

    /**
     * The Google provider entry, found by providerId "google.com", supplies the fallback email and
     * takes precedence for the photo. The shown email falls back to "Signed in". A blank display
     * name falls back to the email's part before '@' with its first letter capitalized, so a local
     * part of "learner" becomes "Learner"; with no email either, the name is "Language Learner".
     * isGoogleSignIn is true only when that provider entry exists.
     */
    private fun FirebaseUser.toProfile(): SettingsUserProfile {
        val googleProfile = providerData.find { info -> info.providerId == "google.com" }
        val isGoogle = googleProfile != null
        val shownEmail = email ?: googleProfile?.email ?: "Signed in"
        val name = displayName
            ?.takeIf { value -> value.isNotBlank() }
            ?: email?.substringBefore('@')?.replaceFirstChar { ch ->
                if (ch.isLowerCase()) ch.titlecase(Locale.getDefault()) else ch.toString()
            }
            ?: "Language Learner"
        val photo = (googleProfile?.photoUrl ?: photoUrl)?.toString()
        return SettingsUserProfile(
            name = name,
            email = shownEmail,
            photoUrl = photo,
            isGoogleSignIn = isGoogle
        )
    }
}
