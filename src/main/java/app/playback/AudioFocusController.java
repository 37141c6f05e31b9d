package app.playback;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import java.util.concurrent.atomic.AtomicBoolean;

/** Holds an audio focus grant and gives it up at most once. */
public final class AudioFocusController {

    public final AudioManager audioManager;
    public final AudioFocusListener listener;
    public final AudioFocusRequest focusRequest;

    public final AtomicBoolean abandoned = new AtomicBoolean(false);

    public AudioFocusController(AudioManager audioManager, AudioFocusListener listener, AudioFocusRequest focusRequest) {
        this.audioManager = audioManager;
        this.listener = listener;
        this.focusRequest = focusRequest;
    }

    public final void release() {
        // compareAndSet makes release idempotent across threads. Only the first caller abandons
        // focus.
        if (!abandoned.compareAndSet(false, true)) {
            return;
        }
        // From API 26 the stored request is used. With no request, this branch abandons nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            AudioFocusRequest request = this.focusRequest;
            if (request != null) {
                audioManager.abandonAudioFocusRequest(request);
            }
        } else {
            audioManager.abandonAudioFocus(listener);
        }
        synchronized (AudioPlayerKt.getFocusLock()) {
            // Clears the shared holder only while it still points here, so a newer holder
            // survives.
            if (AudioPlayerKt.getCurrentFocusController() == this) {
                AudioPlayerKt.setCurrentFocusController(null);
            }
        }
    }
}
