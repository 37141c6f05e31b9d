package app.audiobook

import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.session.AudiobookSession
import com.welririo.language.journey.android.service.AudiobookPlaybackService
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Player listener shared by the audiobook player (kind 0) and by [AudiobookPlaybackService] (any other kind).
 */
class AudiobookPlayerListener(@JvmField val target: Any?, @JvmField val kind: Int) : Player.Listener {

    /**
     * Kind 0 treats target as a PlaybackController and keeps a polling job alive while playing.
     * Any other kind treats target as the service and starts or tears down foreground state, the
     * noisy-audio receiver, syncing and the listening session. A target of the wrong type fails
     * the cast with ClassCastException.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        when (kind) {
            0 -> {
                val player = target as PlaybackController
                player.updateState(isPlaying)
                if (isPlaying) {
                    val job = player.playbackJob
                    if (job == null || !job.isActive) {
                        // Calls updateState(null) every 500 ms so the position keeps moving while
                        // playing. The job check above means repeated true callbacks keep one loop
                        // instead of stacking several.
                        player.playbackJob = player.scope.launch { while (true) { player.updateState(null); delay(500L) } }
                    }
                } else {
                    // Cancelling and clearing the reference lets the next play start a fresh loop,
                    // since the check above relaunches only when the job is null or inactive.
                    player.playbackJob?.cancel()
                    player.playbackJob = null
                }
            }
            else -> {
                val service = target as AudiobookPlaybackService
                val noisyReceiver = service.noisyReceiver
                if (isPlaying) {
                    // The notification id 1001 is also used by the notify calls below, so each
                    // update replaces the same notification instead of adding another.
                    val notification = service.buildNotification(service.audiobookPlayer.exoPlayer)
                    try {
                        service.startForeground(1001, notification)
                    } catch (e: Exception) {
                        // Only the API 31+ ForegroundServiceStartNotAllowedException is handled.
                        // On older releases, or for any other exception, the error is rethrown
                        // unchanged. Handling means starting the service through ContextCompat and
                        // then calling startForeground a second time with the same notification,
                        // and a failure of that second call is not caught.
                        if (Build.VERSION.SDK_INT < 31 || e !is android.app.ForegroundServiceStartNotAllowedException) {
                            throw e
                        }
                        ContextCompat.startForegroundService(service, Intent(service, AudiobookPlaybackService::class.java))
                        service.startForeground(1001, notification)
                    }
                    // The flag stops the same receiver from being registered twice across repeated
                    // play callbacks. It is set only after registration returns.
                    if (!service.noisyReceiverRegistered) {
                        // 4: receiver is not exported
                        ContextCompat.registerReceiver(
                            service,
                            noisyReceiver,
                            IntentFilter("android.media.AUDIO_BECOMING_NOISY"),
                            4,
                        )
                        service.noisyReceiverRegistered = true
                    }
                    service.startPlaybackSync()
                    val state = service.audiobookPlayer.state.value
                    val tracker = service.listeningTracker
                    val audiobookId = service.audiobookPlayer.audiobookId
                    val chapterIndex = state.currentChapterIndex
                    val positionMs = state.positionMs
                    val speed = service.audiobookPlayer.exoPlayer.playbackParameters.speed.toDouble()
                    // A session opens only for a positive audiobook id when none is already open,
                    // so a repeated play event keeps the existing session and its start time.
                    // Example: an id of null or 0 skips tracking, while id 42 with no open session
                    // creates one with a random UUID, Instant.now(), the current chapter, position
                    // and speed.
                    if (audiobookId != null && audiobookId > 0L && tracker.currentSession == null) {
                        val sessionId = UUID.randomUUID().toString()
                        tracker.currentSession =
                            AudiobookSession(sessionId, audiobookId, chapterIndex, Instant.now(), positionMs, speed)
                    }
                } else {
                    val session = service.mediaSession
                    if (session != null) {
                        // The notification is rebuilt from the media session's player so it
                        // reflects the paused state. This step is skipped when no media session
                        // exists.
                        val notification = service.buildNotification(session.player)
                        NotificationManagerCompat.from(service).notify(1001, notification)
                    }
                    val synchronizer = service.playbackSynchronizer
                    // Stops periodic syncing on pause. Setting the job to null mirrors the
                    // playback job handling in the kind 0 branch.
                    synchronizer.syncJob?.cancel()
                    synchronizer.syncJob = null
                    // Unregistering only when the flag is set keeps unregisterReceiver from
                    // throwing for a receiver that is not registered. Clearing the flag lets the
                    // next play register it again.
                    if (service.noisyReceiverRegistered) {
                        service.unregisterReceiver(noisyReceiver)
                        service.noisyReceiverRegistered = false
                    }
                    val state = service.audiobookPlayer.state.value
                    val tracker = service.listeningTracker
                    val currentSession = tracker.currentSession
                    if (currentSession != null) {
                        // The pause is counted on the open session before endSession runs, so the
                        // ended session includes this pause.
                        currentSession.pauses++
                    }
                    // Passes false here, whereas the end-of-playback path in
                    // onPlaybackStateChanged passes true with the same position source.
                    service.listeningTracker.endSession(state.positionMs, false)
                    val exoPlayer = service.audiobookPlayer.exoPlayer
                    // Playback state 1 is idle, 4 is ended
                    if (!exoPlayer.playWhenReady && (exoPlayer.playbackState == 1 || exoPlayer.playbackState == 4)) {
                        service.stopPlaybackService()
                    }
                }
            }
        }
    }

    /**
     * Only kind 0 reacts: it logs a readable name for the error code and marks playback as
     * stopped. Other kinds ignore errors.
     */
    override fun onPlayerError(error: PlaybackException) {
        when (kind) {
            0 -> {
                val errorCode = error.errorCode
                val errorCodeName = when (errorCode) {
                    -100 -> "ERROR_CODE_DISCONNECTED"
                    -6 -> "ERROR_CODE_NOT_SUPPORTED"
                    -4 -> "ERROR_CODE_PERMISSION_DENIED"
                    -3 -> "ERROR_CODE_BAD_VALUE"
                    -2 -> "ERROR_CODE_INVALID_STATE"
                    7000 -> "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED"
                    7001 -> "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED"
                    -110 -> "ERROR_CODE_CONTENT_ALREADY_PLAYING"
                    -109 -> "ERROR_CODE_END_OF_PLAYLIST"
                    -108 -> "ERROR_CODE_SETUP_REQUIRED"
                    -107 -> "ERROR_CODE_SKIP_LIMIT_REACHED"
                    -106 -> "ERROR_CODE_NOT_AVAILABLE_IN_REGION"
                    -105 -> "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED"
                    -104 -> "ERROR_CODE_CONCURRENT_STREAM_LIMIT"
                    -103 -> "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED"
                    -102 -> "ERROR_CODE_AUTHENTICATION_EXPIRED"
                    1000 -> "ERROR_CODE_UNSPECIFIED"
                    1001 -> "ERROR_CODE_REMOTE_ERROR"
                    1002 -> "ERROR_CODE_BEHIND_LIVE_WINDOW"
                    1003 -> "ERROR_CODE_TIMEOUT"
                    1004 -> "ERROR_CODE_FAILED_RUNTIME_CHECK"
                    2000 -> "ERROR_CODE_IO_UNSPECIFIED"
                    2001 -> "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED"
                    2002 -> "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT"
                    2003 -> "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE"
                    2004 -> "ERROR_CODE_IO_BAD_HTTP_STATUS"
                    2005 -> "ERROR_CODE_IO_FILE_NOT_FOUND"
                    2006 -> "ERROR_CODE_IO_NO_PERMISSION"
                    2007 -> "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED"
                    2008 -> "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE"
                    3001 -> "ERROR_CODE_PARSING_CONTAINER_MALFORMED"
                    3002 -> "ERROR_CODE_PARSING_MANIFEST_MALFORMED"
                    3003 -> "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED"
                    3004 -> "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED"
                    4001 -> "ERROR_CODE_DECODER_INIT_FAILED"
                    4002 -> "ERROR_CODE_DECODER_QUERY_FAILED"
                    4003 -> "ERROR_CODE_DECODING_FAILED"
                    4004 -> "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES"
                    4005 -> "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED"
                    4006 -> "ERROR_CODE_DECODING_RESOURCES_RECLAIMED"
                    5001 -> "ERROR_CODE_AUDIO_TRACK_INIT_FAILED"
                    5002 -> "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED"
                    5003 -> "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED"
                    5004 -> "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED"
                    6000 -> "ERROR_CODE_DRM_UNSPECIFIED"
                    6001 -> "ERROR_CODE_DRM_SCHEME_UNSUPPORTED"
                    6002 -> "ERROR_CODE_DRM_PROVISIONING_FAILED"
                    6003 -> "ERROR_CODE_DRM_CONTENT_ERROR"
                    6004 -> "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED"
                    6005 -> "ERROR_CODE_DRM_DISALLOWED_OPERATION"
                    6006 -> "ERROR_CODE_DRM_SYSTEM_ERROR"
                    6007 -> "ERROR_CODE_DRM_DEVICE_REVOKED"
                    6008 -> "ERROR_CODE_DRM_LICENSE_EXPIRED"
                    else -> if (errorCode >= 1000000) "custom error code" else "invalid error code"
                }
                // The exception itself is passed so the log entry includes its stack trace as well
                // as the message.
                Log.e(
                    "AudiobookPlayer",
                    "Audiobook playback error: $errorCodeName message=${error.message}",
                    error,
                )
                (target as PlaybackController).updateState(false)
            }
            else -> return
        }
    }

    /**
     * Kind 0 only refreshes controller state with null. The service refreshes its notification on
     * every state change and tears down only at the end state.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (kind) {
            0 -> (target as PlaybackController).updateState(null)
            else -> {
                val service = target as AudiobookPlaybackService
                val session = service.mediaSession
                if (session != null) {
                    val notification = service.buildNotification(session.player)
                    NotificationManagerCompat.from(service).notify(1001, notification)
                }
                // 4: playback reached the end
                if (playbackState == 4) {
                    val state = service.audiobookPlayer.state.value
                    // Ends the listening session with true before removing the foreground
                    // notification and stopping the service, so the final position is recorded
                    // first.
                    service.listeningTracker.endSession(state.positionMs, true)
                    // STOP_FOREGROUND_REMOVE drops the notification along with foreground status,
                    // so nothing is left showing once the service stops.
                    ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
                    service.stopPlaybackService()
                }
            }
        }
    }

}
