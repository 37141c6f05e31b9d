package app.playback;

import android.media.AudioManager;

/** OnAudioFocusChangeListener implementation */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusCallback focusLossCallback;

    public AudioFocusListener(AudioFocusCallback callback) {
        focusLossCallback = callback;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Permanent, transient and duckable losses all run the same callback. Focus gains are
        // ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                focusLossCallback.invoke(focusChange);
                break;
        }
    }
}
