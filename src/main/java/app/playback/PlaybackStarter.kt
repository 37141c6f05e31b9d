/*
 * Prepares a MediaPlayer for one URL or file path and starts asynchronous preparation, keeping
 * Compose state for playing, loading, readiness and the audio focus controller in step. invoke
 * requests audio focus, resets the player and picks a data source. On success it installs
 * prepared, completion and error listeners before prepareAsync. A failure along the way clears the
 * playing flag and releases focus.
 */
package app.playback

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import app.learner.data.SessionTokenStore
import java.io.File
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Starts playback and wires completion/error callbacks.
 */
class PlaybackStarter(
    val player: MediaPlayer?,
    val url: String?,
    val context: Context,
    val audioAttributes: AudioAttributes?,
    val authProvider: SessionTokenStore,
    val tag: String,
    val isPlaying: MutableState<Boolean>,
    val controllerState: MutableState<AudioFocusController?>,
    val readyState: MutableState<Boolean>,
    val loadingState: MutableState<Boolean>,
    val volume: Float
) : FunctionReferenceImpl(0, kotlin.jvm.internal.Intrinsics.Kotlin::class.java, "startPlaybackInternal", "rememberAudioPlaybackController\$startPlaybackInternal(Landroid/media/MediaPlayer;Ljava/lang/String;Landroid/content/Context;Landroid/media/AudioAttributes;Lcom/welririo/language/journey/android/auth/SessionManager;Ljava/lang/String;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;F)V", 0), Function0<Any?> {
    override fun invoke() {
        // Nothing happens, and no state changes, if either the player or the URL is missing.
        if (player == null || url == null) {
            return
        }
        updatePlaying(isPlaying, true)
        try {
            // Any previous focus controller is released before a new one is requested for this
            // start.
            controllerState.value?.release()
            // A null audioAttributes throws here and is handled by the catch block below like any
            // other failure.
            val attributes = audioAttributes!!
            val focusListener = AudioFocusCallback { releasePlayer(player, controllerState, readyState, isPlaying, loadingState) }
            controllerState.value = requestAudioFocus(context, attributes, focusListener)
            resetPlayer(player, readyState)
            player.setAudioAttributes(attributes)

            // Remote sources carry the session token as a query parameter.
            val resolvedUrl = if (url.startsWith("http", ignoreCase = true)) {
                // Without a token the URL is used unchanged; with one, an auth query parameter
                // carrying the token is appended.
                val token = authProvider.getSessionToken()
                if (token != null) {
                    Uri.parse(url).buildUpon()
                        .appendQueryParameter("auth", token)
                        .build()
                        .toString() ?: url
                } else {
                    url
                }
            } else {
                url
            }

            // file: URIs are passed raw, any other string not starting with a slash gets
            // resolvedUrl, and absolute paths are checked on disk first.
            val dataSourceSet = when {
                url.startsWith("file:", ignoreCase = true) -> {
                    player.setDataSource(url)
                    true
                }

                !url.startsWith("/") -> {
                    player.setDataSource(resolvedUrl)
                    true
                }

                else -> {
                    // Missing or empty files and setDataSource errors are logged and turn into
                    // false instead of throwing.
                    val file = File(url)
                    if (!file.exists()) {
                        Log.w(tag, "Audio file missing at $url")
                        false
                    } else if (file.length() == 0L) {
                        Log.w(tag, "Audio file is empty at $url")
                        false
                    } else {
                        Log.d(tag, "Preparing playback for " + url + " (" + file.length() + " bytes)")
                        val result = runCatching { player!!.setDataSource(url) }
                        val failure = result.exceptionOrNull()
                        if (failure != null) {
                            Log.w(tag, "Failed to set data source for $url", failure)
                        }
                        result.isSuccess
                    }
                }
            }

            // On failure the focus controller is released and cleared before returning, so no
            // listeners are installed and prepareAsync is not called.
            if (!dataSourceSet) {
                isPlaying.value = false
                controllerState.value?.release()
                controllerState.value = null
                return
            }

            // Listeners are attached before prepareAsync so the outcome of preparation reaches
            // them.
            player.setOnPreparedListener(AudioPreparedListener(volume, isPlaying, loadingState, readyState, tag))
            player.setOnCompletionListener(PlaybackCompletionListener(isPlaying, controllerState))
            player.setOnErrorListener(PlaybackErrorListener(tag, url, isPlaying, loadingState, controllerState))
            player.prepareAsync()
        } catch (e: Exception) {
            // Any exception rolls back the playing and loading flags and releases the player
            // through releasePlayer.
            Log.w(tag, "Failed to start audio for $url", e)
            isPlaying.value = false
            updateLoading(loadingState, false)
            releasePlayer(player, controllerState, readyState, isPlaying, loadingState)
        }
    }
}
