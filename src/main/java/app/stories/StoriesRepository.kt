package app.stories

import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import com.welririo.language.journey.android.auth.StoriesApiService
import com.welririo.language.journey.android.auth.StoriesCatalogDto
import com.welririo.language.journey.android.auth.StoryDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository for fetching stories content.
 * Picks a single StoryDto with non-blank `content_md`, chosen deterministically from a seed.
 */
class StoriesRepository(val api: StoriesApiService) {
    suspend fun loadInBackground(): Result<StoryDto?> {
        return withContext(Dispatchers.IO) {
            // fetchCatalog turns failures into null, so a missing catalog yields a successful
            // null, not a failure.
            runCatching {
                val dto = fetchCatalog() ?: return@runCatching null
                pickStoryBySeed(dto, seed = storySeed())
            }
        }
    }

    /**
     * Today's story from the server; the flat fallback path is tried when the primary one fails.
     * forceRefresh is accepted for callers that bypass their own cache: this repository holds none.
     */
    suspend fun getDailyStory(forceRefresh: Boolean = false): Response<StoryDto> {
        return withContext(Dispatchers.IO) {
            val response = try {
                api.getDailyStory()
            } catch (e: Exception) {
                null
            }
            if (response != null && response.isSuccessful) {
                response
            } else {
                try {
                    api.getDailyStoryFallback()
                } catch (e: Exception) {
                    // Neither path answered: with no response at all, the failure is reported as
                    // 503 (service unavailable), so callers handle it like any unsuccessful reply.
                    response ?: Response.error(503, "".toResponseBody(null))
                }
            }
        }
    }

    private suspend fun fetchCatalog(): StoriesCatalogDto? {
        return try {
            val response = api.getStoriesCatalog()
            val body = if (response.isSuccessful) {
                response.body()
            } else {
                // A failing fallback call leaves the unsuccessful primary response in place.
                val fallbackResponse = try {
                    api.getStoriesCatalogFallback()
                } catch (e: Throwable) {
                    response
                }
                if (fallbackResponse.isSuccessful) {
                    fallbackResponse.body()
                } else {
                    null
                }
            }
            body

        } catch (e: Exception) {
            null
        }
    }

    private fun storySeed(): String {
        return ""
    }

    companion object {
        fun pickStoryBySeed(dto: StoriesCatalogDto, seed: String): StoryDto? {
            val allStories = dto.stories ?: return null
            val stories = allStories
                .filter { !it.content_md.isNullOrBlank() }
            if (stories.isEmpty()) return null

            // Deterministic pick: the CRC32 of the seed indexes into the sorted stories.
            val sorted = stories.sortedWith(compareBy<StoryDto>({ it.id }, { it.slug }))
            if (sorted.isEmpty()) return null

            val crc = java.util.zip.CRC32()
            crc.update(seed.toByteArray(Charsets.UTF_8))
            // CRC32 value is a non-negative Long below 2^32, so the remainder is a valid index,
            // e.g. 10 % 4 gives 2.
            val idx = (crc.value % sorted.size).toInt()
            return sorted[idx]
        }
    }
}
