/*
 * Reads and updates video data at addresses the caller supplies: every method takes its URL
 * through @Url instead of a fixed path, so one interface serves playlist, progress, subtitle and
 * index files wherever they are hosted.
 */
package com.welririo.language.journey.android.auth

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

import app.video.VideoProgressRequest
import com.welririo.language.journey.android.ui.resources.video.VideoIndexDto
import com.welririo.language.journey.android.ui.resources.video.VideoPlaylistDto
import com.welririo.language.journey.android.ui.resources.video.VideoProgressDto
import com.welririo.language.journey.android.ui.resources.video.VideoSubtitleDto

interface VideoApiService {
    /**
     * A relative url is resolved against the Retrofit base URL; an absolute one is used as given.
     */
    @GET
    suspend fun getPlaylist(@Url url: String): Response<VideoPlaylistDto>

    @GET
    suspend fun getProgress(@Url url: String): Response<VideoProgressDto>

    @GET
    suspend fun getSubtitle(@Url url: String): Response<VideoSubtitleDto>

    @GET
    suspend fun getVideoIndex(@Url url: String): Response<VideoIndexDto>

    /**
     * Posts the progress as a JSON body and reads back the progress in the same shape getProgress
     * returns.
     */
    @POST
    suspend fun updateProgress(@Url url: String, @Body videoProgressRequest: VideoProgressRequest): Response<VideoProgressDto>
}
