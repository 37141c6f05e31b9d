/*
 * Wraps a VideoApiService so each video request runs on the IO dispatcher and returns a Result
 * instead of throwing. Each method URL-encodes its argument into the query of a relative path and
 * calls the service. A 2xx response becomes a success holding the body, and any other status
 * becomes a failure naming the code. Exceptions raised inside, including a missing body, become
 * failures too. The class holds only the service, so calls need no particular order.
 */
package app.video

import com.welririo.language.journey.android.auth.VideoApiService
import com.welririo.language.journey.android.ui.resources.video.VideoIndexDto
import com.welririo.language.journey.android.ui.resources.video.VideoPlaylistDto
import com.welririo.language.journey.android.ui.resources.video.VideoProgressDto
import com.welririo.language.journey.android.ui.resources.video.VideoSubtitleDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URLEncoder
import kotlin.math.max

class VideoRepository(private val apiService: VideoApiService) {

    /**
     * Unlike the other methods, this uses runCatching, which catches any Throwable rather than
     * only Exception.
     */
    suspend fun fetchCollections(): Result<VideoIndexDto?> = withContext(Dispatchers.IO) {
        runCatching {
            val response = apiService.getVideoIndex("videos/index.php")
            // A non-2xx response fails with its status code; a 2xx one without a body gives null.
            if (response.isSuccessful) response.body() else error("Video index HTTP ${response.code()}")
        }
    }

    suspend fun fetchPlaylist(playlistId: String): Result<VideoPlaylistDto> = withContext(Dispatchers.IO) {
        try {
            // URLEncoder form-encodes the id, so "a b&c" is sent as "a+b%26c" and cannot add
            // another query parameter.
            val encodedPlaylistId = URLEncoder.encode(playlistId, Charsets.UTF_8.name())
            val response = apiService.getPlaylist("videos/playlist.php?playlistId=$encodedPlaylistId")
            if (response.isSuccessful) {
                // error throws IllegalStateException inside the try, and the catch below returns
                // it as a failure rather than letting it escape.
                Result.success(response.body() ?: error("Playlist $playlistId missing body"))
            } else {
                Result.failure(IllegalStateException("Playlist $playlistId HTTP ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun fetchProgress(videoId: String): Result<VideoProgressDto> = withContext(Dispatchers.IO) {
        try {
            val encodedVideoId = URLEncoder.encode(videoId, Charsets.UTF_8.name())
            // This path climbs two levels into api/, unlike the videos/ paths of the other
            // fetches; updateProgress sends to the same path.
            val response = apiService.getProgress("../../api/videos/progress.php?videoId=$encodedVideoId")
            if (response.isSuccessful) {
                Result.success(response.body() ?: error("Progress $videoId missing body"))
            } else {
                Result.failure(IllegalStateException("Progress $videoId HTTP ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun fetchSubtitles(relativePath: String): Result<VideoSubtitleDto> = withContext(Dispatchers.IO) {
        try {
            // Trims, drops one leading slash and turns backslashes into slashes, so "
            // /subs\\en.vtt " becomes "subs/en.vtt".
            val normalized = relativePath.trim().toString().removePrefix("/").replace("\\", "/")
            // Rejects any path containing "..", even a name like "a..b.vtt"; the
            // IllegalArgumentException from require is caught below and returned as a failure.
            require(!normalized.contains("..")) { "Invalid subtitle path" }
            val encodedPath = URLEncoder.encode(normalized, Charsets.UTF_8.name())
            val response = apiService.getSubtitle("videos/captions.php?relativePath=$encodedPath")
            if (response.isSuccessful) {
                Result.success(response.body() ?: error("Subtitle $relativePath missing body"))
            } else {
                Result.failure(IllegalStateException("Subtitle $relativePath HTTP ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun updateProgress(
        videoId: String,
        positionMs: Long,
        completed: Boolean
    ): Result<VideoProgressDto> {
        return withContext(Dispatchers.IO) {
            try {
                val encodedVideoId = URLEncoder.encode(videoId, Charsets.UTF_8.name())
                val payload = VideoProgressRequest(
                    positionMs = max(0L, positionMs),
                    completed = completed
                )
                val response = apiService.updateProgress(
                    "../../api/videos/progress.php?videoId=$encodedVideoId",
                    payload
                )
                if (response.isSuccessful) {
                    Result.success(response.body() ?: error("Progress update $videoId missing body"))
                } else {
                    Result.failure(IllegalStateException("Progress update $videoId HTTP ${response.code()}"))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
}
