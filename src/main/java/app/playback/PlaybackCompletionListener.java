/*
 * Resets playback state when a MediaPlayer finishes: it clears the playing flag, releases the
 * AudioFocusController if one is stored, and then empties the state that held it.
 */
package app.playback;

import android.media.MediaPlayer;
import androidx.compose.runtime.MutableState;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
   public final MutableState $playingFlag$delegate;
   public final MutableState $focusControllerState$delegate;

   public PlaybackCompletionListener(MutableState playingFlag, MutableState focusControllerState) {
      this.$playingFlag$delegate = playingFlag;
      this.$focusControllerState$delegate = focusControllerState;
   }

   public void onCompletion(MediaPlayer player) {
      AudioPlayerKt.updatePlaying(this.$playingFlag$delegate, false);
      MutableState focusControllerState = this.$focusControllerState$delegate;
      AudioFocusController focusController = (AudioFocusController)focusControllerState.getValue();
      // The state may hold null. In that case the release call is skipped.
      if (focusController != null) {
         focusController.release();
      }

      // The state is set to null even when it was already null, so later readers never get a
      // released controller from it.
      focusControllerState.setValue(null);
   }
}
