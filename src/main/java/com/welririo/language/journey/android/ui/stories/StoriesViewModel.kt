/*
 * Holds the daily story screen state as StateFlows and mirrors it into SavedStateHandle under keys
 * tagged with today's date. The story is fetched from StoriesRepository, its title and Markdown
 * body are cleaned, and an audio URL is resolved for it. On creation, restoreCachedStory shows the
 * saved values, but only when their saved date is today. loadDailyStory then either launches a
 * fetch that retries while the body is blank, or fills any still-empty flows from the in-memory
 * cachedStory. forceRefresh clears the memory cache, some flows and the saved keys, then calls
 * loadDailyStory.
 */
package com.welririo.language.journey.android.ui.stories

import com.welririo.language.journey.android.Hosts
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welririo.language.journey.android.auth.StoryDto

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import app.stories.StoriesRepository

import java.net.URLEncoder
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

@HiltViewModel
class StoriesViewModel @Inject constructor(
    private val repository: StoriesRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Set true only while getDailyStory is awaited, and reset before the response is handled, so
     * it stays false during the two-second retry delays.
     */
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    private val _title = MutableStateFlow<String?>(null)
    val title: StateFlow<String?> = _title

    private val _content = MutableStateFlow<String?>(null)
    val content: StateFlow<String?> = _content

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    // 记录当前故事所用的语言
    private val _language = MutableStateFlow<String?>(null)
    val language: StateFlow<String?> = _language

    private val _audioUrl = MutableStateFlow<String?>(null)
    val audioUrl: StateFlow<String?> = _audioUrl

    private val _level = MutableStateFlow<String?>(null)
    val level: StateFlow<String?> = _level

    // 缓存相关
    private var cachedStory: StoryDto? = null
    /**
     * These are held in memory only. After a restore, cachedDate is today's date but cachedStory
     * is still null, so loadDailyStory can rely only on the restored content.
     */
    private var cachedDate: String? = null

    init {
        // Runs before any loadDailyStory call. Restored non-empty content makes that call skip the
        // network fetch.
        restoreCachedStory()
    }

    /**
     * 清除持久化的故事缓存
     */
    fun clearPersistedStory() {
        // Only the saved keys are cleared; the flows and the in-memory cache keep their values.
        savedStateHandle[STATE_DATE] = null
        savedStateHandle[STATE_TITLE] = null
        savedStateHandle[STATE_CONTENT] = null
        savedStateHandle[STATE_LANGUAGE] = null
        savedStateHandle[STATE_AUDIO_URL] = null
        savedStateHandle[STATE_LEVEL] = null
    }

    /**
     * 获取当前日期（用于缓存判断）
     */
    private fun getCurrentDate(): String {
        // Uses the device's default time zone and yyyy-MM-dd form, so saved data goes stale at
        // local midnight.
        return LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE)
    }

    /**
     * 恢复持久化的故事内容
     */
    private fun restoreCachedStory() {
        val cachedDateStr = savedStateHandle.get<String>(STATE_DATE)
        val cachedTitleStr = savedStateHandle.get<String>(STATE_TITLE)
        val cachedContentStr = savedStateHandle.get<String>(STATE_CONTENT)
        val cachedLanguageStr = savedStateHandle.get<String>(STATE_LANGUAGE)
        val cachedAudioUrl = savedStateHandle.get<String>(STATE_AUDIO_URL)
        val cachedLevel = savedStateHandle.get<String>(STATE_LEVEL)

        val currentDate = getCurrentDate()
        // Saved data from an earlier day is ignored rather than removed, and the next persistStory
        // overwrites it. Missing content becomes "", which later makes loadDailyStory fetch again.
        if (cachedDateStr != null && cachedDateStr == currentDate) {
            cachedDate = cachedDateStr
            _title.value = cachedTitleStr?.ifBlank { "Daily Story" } ?: "Daily Story"
            _content.value = cachedContentStr ?: ""
            _language.value = cachedLanguageStr
            _error.value = null
            _audioUrl.value = cachedAudioUrl
            _level.value = cachedLevel
        }
    }

    /**
     * 持久化故事内容
     */
    private fun persistStory(date: String, title: String?, content: String?, language: String?, audioUrl: String?, level: String?) {
        // Called only after a successful response with a non-blank body, so every saved story has
        // content.
        savedStateHandle[STATE_DATE] = date
        savedStateHandle[STATE_TITLE] = title
        savedStateHandle[STATE_CONTENT] = content
        savedStateHandle[STATE_LANGUAGE] = language
        savedStateHandle[STATE_AUDIO_URL] = audioUrl
        savedStateHandle[STATE_LEVEL] = level
    }

    /**
     * URLEncoder applies form encoding, so a space becomes "+". If encoding throws, the raw value
     * is used unencoded.
     */
    private fun encode(value: String): String = try {
        URLEncoder.encode(value, Charsets.UTF_8.name())
    } catch (e: Throwable) {
        value
    }

    private fun rawPathAsAbsolute(path: String): String {
        // Trailing slashes are trimmed from the base so that "a.mp3" and "/a.mp3" both give base +
        // "/a.mp3" with a single slash.
        val base = Hosts.url("https://stories.example/").trim().trimEnd('/')
        return if (path.startsWith("/")) "$base$path" else "$base/$path"
    }

    /**
     * audio_path 为空时返回 null；绝对地址或 audio_stream 路径直接使用，
     * 其余路径按 id/slug 改用 audio_stream，无标识时补全为绝对地址。
     */
    private fun resolveStoryAudioUrl(dto: StoryDto?): String? {
        if (dto == null) return null

        val audioPath = dto.audio_path?.trim().orEmpty()
        if (audioPath.isEmpty()) return null

        // The "http" prefix check also accepts "https" and is case-insensitive. An absolute path
        // is returned unchanged.
        val isAbsolute = audioPath.startsWith("http", ignoreCase = true)
        val isStreamPath = audioPath.contains("/mobile/controllers/audio_stream.php", ignoreCase = true)
        if (isAbsolute || isStreamPath) {
            return if (isAbsolute) audioPath else {
                // A relative stream path gets a leading slash and the same trimmed base that
                // rawPathAsAbsolute uses.
                val normalized = if (audioPath.startsWith("/")) audioPath else "/$audioPath"
                Hosts.url("https://stories.example/").trim().trimEnd('/') + normalized
            }
        }

        // id wins over slug. If both are blank, the raw audio_path is made absolute; otherwise
        // audio_path is dropped. For example, id "42" and language "EN" give base +
        // "/mobile/controllers/audio_stream.php?story_id=42&story_language=en".
        val key = dto.id?.takeIf { it.isNotBlank() } ?: dto.slug?.takeIf { it.isNotBlank() }
            ?: return rawPathAsAbsolute(audioPath)
        val base = Hosts.url("https://stories.example/").trim().trimEnd('/')
        return buildString {
            append(base)
            append("/mobile/controllers/audio_stream.php?story_id=")
            append(encode(key))
            dto.language?.takeIf { it.isNotBlank() }?.let {
                append("&story_language=")
                append(encode(it.lowercase(Locale.ROOT)))
            }
        }
    }

    /**
     * Removes leading Markdown hash marks and returns null if nothing is left. For example, "##
     * Hello" with level 2 gives "Hello", and "###" gives null. With level 1, "## Hi" loses only
     * one mark and gives "# Hi". A level that does not match the prefix falls back to stripping
     * every leading hash.
     */
    private fun sanitizeTitle(title: String?, headingLevel: Int?): String? {
        val raw = title?.trim().orEmpty()
        if (raw.isBlank()) return null

        val withoutHeading = when {
            headingLevel == null || headingLevel <= 0 -> raw.replaceFirst(Regex("^#+"), "")
            else -> {
                val marks = "#".repeat(headingLevel)
                if (raw.startsWith(marks)) raw.removePrefix(marks) else raw.replaceFirst(Regex("^#+"), "")
            }
        }.trim()

        return withoutHeading.ifBlank { null }
    }

    /**
     * 剥离最顶部的一级/多级标题（# / ## / ### ...），文首有任意标题行则去掉该行。
     */
    private fun stripTopHeading(text: String?): String {
        val normalized = text?.trim().orEmpty()
        if (normalized.isEmpty()) return normalized

        // (?m) lets ^ and $ match at each line. Only a match at index 0 counts. The pattern needs
        // whitespace after one to six hashes, so "#Title" is kept.
        val firstHeading = Regex("(?m)^#{1,6}\\s+.+$").find(normalized)
        if (firstHeading != null && firstHeading.range.first == 0) {
            // range.last is the heading's last character, so the rest starts at the line break. If
            // the heading is the only line, the text is returned unchanged.
            val rest = normalized.substring(firstHeading.range.last + 1)
            return rest.trim().ifBlank { normalized }
        }
        return normalized
    }

    /**
     * 强制刷新故事（忽略缓存）
     */
    fun forceRefresh() {
        // Title and content are not cleared, so the old story stays visible until the fetch result
        // replaces it. A null cachedDate is what makes the fetch condition true.
        cachedStory = null
        cachedDate = null
        _language.value = null  // 清除语言缓存
        _audioUrl.value = null
        _level.value = null
        clearPersistedStory()  // 确保清除持久化数据
        loadDailyStory()
    }

    /**
     * 加载今日故事（带缓存）
     */
    fun loadDailyStory() {
        // A fetch runs unless today's story is in cachedStory or the content flow already holds
        // text restored for today.
        val currentDate = getCurrentDate()

        // 缓存的故事缺失或日期不符，且日期不是今天或没有内容时，重新获取
        if ((cachedStory == null || cachedDate != currentDate) &&
            (cachedDate != currentDate || _content.value.isNullOrEmpty())) {

            viewModelScope.launch {
                // The number of extra attempts allowed while the body is blank, so there are at
                // most six requests, two seconds apart.
                var retryCount = 5
                while (true) {
                    _loading.value = true
                    _error.value = null

                    // The repository is always asked to bypass its own cache, whichever path led
                    // here.
                    val resp = repository.getDailyStory(forceRefresh = true)

                    _loading.value = false

                    when {
                        resp.isSuccessful -> {
                            val story = resp.body()
                            if (story != null) {
                                cachedStory = story
                                cachedDate = currentDate

                                val sanitizedTitle = sanitizeTitle(story.title, story.heading_level) ?: "Daily Story"
                                val rawContent = story.content_md

                                if (!rawContent.isNullOrBlank()) {
                                    val cleaned = stripTopHeading(rawContent)
                                    _title.value = sanitizedTitle
                                    _content.value = cleaned
                                    _language.value = story.language
                                    _level.value = story.level_cefr
                                    _audioUrl.value = resolveStoryAudioUrl(story)
                                    persistStory(
                                        currentDate,
                                        sanitizedTitle,
                                        cleaned,
                                        story.language,
                                        _audioUrl.value,
                                        _level.value
                                    )
                                } else if (retryCount > 0) {
                                    // 正文为空时等待后重试
                                    retryCount--
                                    delay(2000)
                                    // Goes back to the top of the loop, which resets loading and
                                    // error and fetches again. Every other branch reaches the
                                    // break below.
                                    continue
                                } else {
                                    _error.value = "Story content not ready, please try again."
                                }
                            } else {
                                // Nothing is cached or saved here, so the next loadDailyStory call
                                // fetches again.
                                _title.value = "Daily Story"
                                _content.value = "No story available today."
                            }
                        }
                        // Any other non-success code gives "Error " followed by the numeric code,
                        // and the shown content is left as it was.
                        resp.code() == 401 -> {
                            _error.value = "Error 401: Unauthorized. Please logout and login again."
                        }
                        else -> {
                            _error.value = "Error ${resp.code()}"
                        }
                    }
                    break
                }
            }
            return
        }

        // 使用缓存数据
        // 不覆盖已存在的标题/内容，仅在为空时填充
        if (_title.value.isNullOrBlank()) {
            _title.value = sanitizeTitle(cachedStory?.title, cachedStory?.heading_level) ?: "Daily Story"
        }
        val rawContent = cachedStory?.content_md
        if (_content.value.isNullOrEmpty() && !rawContent.isNullOrBlank()) {
            _content.value = stripTopHeading(rawContent)
        }
        // 语言信息
        if (_language.value == null) _language.value = cachedStory?.language
        if (_level.value == null) _level.value = cachedStory?.level_cefr
        if (_audioUrl.value.isNullOrBlank()) {
            // The saved audio URL is preferred, and it is only recomputed from cachedStory when it
            // is missing or blank.
            _audioUrl.value = savedStateHandle.get<String>(STATE_AUDIO_URL)?.takeIf { it.isNotBlank() }
                ?: resolveStoryAudioUrl(cachedStory)
        }
        _error.value = null
    }

    companion object {
        /**
         * These keys are shared by persistStory, restoreCachedStory and clearPersistedStory.
         * Renaming one orphans values saved under the old name.
         */
        private const val STATE_AUDIO_URL = "daily_story_audio_url"
        private const val STATE_CONTENT = "daily_story_content"
        private const val STATE_DATE = "daily_story_date"
        private const val STATE_LANGUAGE = "daily_story_language"
        private const val STATE_LEVEL = "daily_story_level"
        private const val STATE_TITLE = "daily_story_title"
    }
}
