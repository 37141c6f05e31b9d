/*
 * Runs audiobook playback as a started foreground service with a media-style notification whose
 * buttons send intents back to this same service. onCreate fills the injected fields from the app
 * component and attaches a listener and a MediaSession to the controller's player. It then creates
 * the low-importance channel, goes foreground and registers a receiver for the
 * audio-becoming-noisy broadcast. onStartCommand maps each action string to a controller call,
 * then asks the synchronizer to sync if playback is running. onDestroy ends the listening session
 * and undoes onCreate's setup, with receiverRegistered guarding the receiver's register and
 * unregister.
 */
package com.welririo.language.journey.android.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.media.AudioManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media3.common.Player
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaStyleNotificationHelper
import app.audiobook.AudiobookPlayerDependencies
import app.audiobook.AudiobookPlayerListener
import app.audiobook.PlaybackController
import app.media.internal.NoisyAudioReceiver
import app.session.AudiobookSessionTracker
import app.navigation2.AppComponent2
import com.welririo.language.journey.android.MainActivity
import com.welririo.language.journey.android.R
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject

@AndroidEntryPoint
class AudiobookPlaybackService : Service() {

    @Inject
    lateinit var playerController: PlaybackController

    @Inject
    lateinit var playbackSynchronizer: AudiobookPlayerDependencies

    @Inject
    lateinit var telemetryTracker: AudiobookSessionTracker

    /**
     * Null until onCreate builds the session and again after onDestroy releases it;
     * buildNotification skips the media style while it is null.
     */
    private var mediaNotificationManager: MediaSession? = null
    /**
     * Lets onCreate register noisyReceiver only once and onDestroy unregister it only if it was
     * registered; noisyReceiverRegistered also writes it.
     */
    private var receiverRegistered = false

    // The names AudiobookPlayerListener (kind 1) reads these members by.
    val audiobookPlayer: PlaybackController get() = playerController
    val mediaSession: MediaSession? get() = mediaNotificationManager
    val listeningTracker: AudiobookSessionTracker get() = telemetryTracker
    var noisyReceiverRegistered: Boolean
        get() = receiverRegistered
        set(value) { receiverRegistered = value }
    fun startPlaybackSync() = syncPlayback()
    fun stopPlaybackService() = stopPlaybackAndService()

    /**
     * Registered in onCreate for the audio-becoming-noisy broadcast and unregistered in onDestroy.
     */
    val noisyReceiver = NoisyAudioReceiver(this, 5)

    /**
     * Attached to the player in onCreate and detached in onDestroy, so the player does not keep
     * calling into a destroyed service.
     */
    private val playerListener = AudiobookPlayerListener(this, 1)

    // What Hilt's generated base class does for a service: inject the fields from the app
    // component before onCreate. The service is started, never bound.
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        // The fields are set by hand before super.onCreate, so the rest of onCreate can use them;
        // each cast throws if the application or a provided object has another type.
        val component = (application as GeneratedComponentManager<*>).generatedComponent() as AppComponent2
        playerController = component.audiobookStorage.get() as PlaybackController
        playbackSynchronizer = component.audiobookPlaybackRepository.get() as AudiobookPlayerDependencies
        telemetryTracker = component.bookmarkRepository.get() as AudiobookSessionTracker
        super.onCreate()
        val player = playerController.exoPlayer
        player.addListener(playerListener)

        mediaNotificationManager = MediaSession.Builder(this, player).build()

        // Notification channels exist only from API 26 on, so older versions skip creating one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                getString(R.string.audiobook_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        val notificationId = NOTIFICATION_ID
        // This comes after channel creation because the notification is built for CHANNEL_ID.
        startForeground(notificationId, buildNotification(player))

        if (!receiverRegistered) {
            val filter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
            // RECEIVER_NOT_EXPORTED stops other apps from sending to this receiver, while the
            // system's noisy broadcast still arrives.
            ContextCompat.registerReceiver(
                this,
                noisyReceiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            receiverRegistered = true
        }

        // A first sync happens only if a media id is set and the player is already playing.
        syncPlayback()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as when the system restarts this sticky service, matches no branch and
        // only leads to the sync below.
        when (intent?.action) {
            ACTION_PLAY -> playerController.play()
            ACTION_PAUSE -> playerController.pause()
            ACTION_STOP -> {
                // Playback is halted before the session is ended at the current position; the
                // notification is then removed and the service stopped.
                playerController.pause()
                telemetryTracker.endSession(
                    playerController.stateFlow.value.positionMs, false
                )
                stopForeground(Service.STOP_FOREGROUND_REMOVE)
                stopPlaybackAndService()
            }
            // Each seek is 30,000 ms.
            ACTION_FAST_FORWARD -> playerController.seekBy(30_000)
            ACTION_FAST_REWIND -> {
                // Counts a rewind on the current session, if there is one, before seeking 30 s
                // back.
                telemetryTracker.currentSession?.let { it.rewinds++ }
                playerController.seekBy(-30_000)
            }
            ACTION_SKIP_NEXT -> playerController.skipToNextChapter()
            ACTION_SKIP_PREVIOUS -> playerController.skipToPreviousChapter()
            // The detail screen's chapter pick: its "INDEX" extra names the chapter.
            ACTION_CHAPTER -> playerController.chapters.firstOrNull { it.index == intent.getIntExtra("INDEX", -1) }
                ?.let { playerController.seekTo(it.startMs) }
        }
        // Runs after every command, unknown actions included.
        syncPlayback()
        // START_STICKY has the system recreate the service after it is killed, delivering a null
        // intent.
        return Service.START_STICKY
    }

    override fun onDestroy() {
        val player = playerController.exoPlayer
        telemetryTracker.endSession(
            playerController.stateFlow.value.positionMs, false
        )
        player.removeListener(playerListener)
        mediaNotificationManager?.release()
        mediaNotificationManager = null
        stopForeground(Service.STOP_FOREGROUND_REMOVE)
        // Stops any sync work that syncPlayback started.
        playbackSynchronizer.cancel()
        if (receiverRegistered) {
            unregisterReceiver(noisyReceiver)
            receiverRegistered = false
        }
        super.onDestroy()
    }

    private fun syncPlayback() {
        // With no media id nothing is loaded, so there is nothing to sync.
        val mediaId = playerController.mediaId ?: return
        if (playerController.exoPlayer.isPlaying) {
            playbackSynchronizer.fetchAndSyncPlaybackData(mediaId) { playerController }
        }
    }

    /**
     * Builds the foreground notification from the player's playing state and the controller's
     * title, artist and media id. It is marked ongoing only while playing, so a paused
     * notification can be swiped away, which fires the ACTION_STOP delete intent.
     */
    fun buildNotification(player: Player): Notification {
        val playbackState = if (player.isPlaying) {
            getString(R.string.audiobook_playing)
        } else {
            getString(R.string.audiobook_paused)
        }
        val mediaId = playerController.mediaId
        // Falls back to the app name when the controller has no title.
        val title = playerController.title ?: getString(R.string.app_name)
        val artist = playerController.artist

        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(playbackState)
            .setSmallIcon(R.drawable.ic_logo)
            .setOngoing(player.isPlaying)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOnlyAlertOnce(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        val contentIntent = Intent(this, MainActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of
            // stacking a new one; the extra is -1 when no media is loaded.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra(
                "audiobook_id",
                mediaId ?: -1L
            )
        }
        builder.setContentIntent(
            PendingIntent.getActivity(
                this,
                2001,
                contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        builder.setDeleteIntent(createPendingIntent(ACTION_STOP))
        if (artist != null && !artist.isBlank()) {
            builder.setSubText(artist)
        }

        val playPause = if (player.isPlaying) {
            createAction(android.R.drawable.ic_media_pause, R.string.audiobook_action_pause, ACTION_PAUSE)
        } else {
            createAction(android.R.drawable.ic_media_play, R.string.audiobook_action_play, ACTION_PLAY)
        }

        // The actions go in as rewind, play/pause, fast forward, so compact-view indices 0, 1 and
        // 2 show all three in that order.
        val rewind = createAction(android.R.drawable.ic_media_rew, R.string.audiobook_action_rewind, ACTION_FAST_REWIND)
        builder.addAction(rewind)
        builder.addAction(playPause)
        val fastForward = createAction(android.R.drawable.ic_media_ff, R.string.audiobook_action_forward, ACTION_FAST_FORWARD)
        builder.addAction(fastForward)

        // Without a session the notification is built with no media style.
        mediaNotificationManager?.let { manager ->
            val style = MediaStyleNotificationHelper.MediaStyle(manager).also {
                it.setShowActionsInCompactView(0, 1, 2)
            }
            builder.setStyle(style)
        }

        return builder.build()
    }

    private fun createAction(
        iconRes: Int,
        titleRes: Int,
        action: String
    ): NotificationCompat.Action {
        val title = getString(titleRes)
        val intent = createPendingIntent(action)
        return NotificationCompat.Action.Builder(iconRes, title, intent).build()
    }

    private fun createPendingIntent(action: String): PendingIntent {
        val intent = Intent(this, AudiobookPlaybackService::class.java).setAction(action)

        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // Using the action's hash as the request code gives each action its own request code
        // rather than one shared value.
        return PendingIntent.getService(this, action.hashCode(), intent, flags)
    }

    /**
     * Ends the session at the current position, then stopSelf, after which the system calls
     * onDestroy.
     */
    private fun stopPlaybackAndService() {
        telemetryTracker.endSession(
            playerController.stateFlow.value.positionMs, false
        )
        stopSelf()
    }

    companion object {
        const val defaultFlags = 0

        private const val CHANNEL_ID = "audiobook_playback"
        private const val NOTIFICATION_ID = 1001

        private const val ACTION_PLAY = "ACTION_PLAY"
        private const val ACTION_PAUSE = "ACTION_PAUSE"
        private const val ACTION_STOP = "com.welririo.language.journey.android.service.action.STOP"
        private const val ACTION_FAST_REWIND = "ACTION_REWIND"
        private const val ACTION_FAST_FORWARD = "ACTION_FORWARD"
        private const val ACTION_SKIP_NEXT = "ACTION_NEXT"
        private const val ACTION_SKIP_PREVIOUS = "ACTION_PREVIOUS"
        private const val ACTION_CHAPTER = "ACTION_CHAPTER"
    }
}
