/*
 * Handles a MediaPlayer error by logging the error codes with the source label and turning off
 * both the loading and the playing flags. It then releases the stored AudioFocusController, if
 * there is one, and sets the state that held it to null. The focus cleanup is the same as in
 * PlaybackCompletionListener, with the loading flag cleared as well.
 */
package app.playback;

import android.media.MediaPlayer;
import android.util.Log;
import androidx.compose.runtime.MutableState;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
   public final String $errorTag;
   public final String $sourceLabel;
   public final MutableState $loadingFlag$delegate;
   public final MutableState $playingFlag$delegate;
   public final MutableState $focusControllerState$delegate;

   public PlaybackErrorListener(String errorTag, String sourceLabel, MutableState loadingFlag, MutableState playingFlag, MutableState focusControllerState) {
      this.$errorTag = errorTag;
      this.$sourceLabel = sourceLabel;
      this.$loadingFlag$delegate = loadingFlag;
      this.$playingFlag$delegate = playingFlag;
      this.$focusControllerState$delegate = focusControllerState;
   }

   public boolean onError(MediaPlayer player, int what, int extra) {
      String errorTag = this.$errorTag;
      // Builds the message from the two error codes. For example, what 1 and extra -5 produce
      // "Audio playback error (code=1/-5) for " followed by the source label.
      StringBuilder message = new StringBuilder("Audio playback error (code=").append(what).append("/").append(extra).append(") for ");
      message.append(this.$sourceLabel);
      Log.w(errorTag, message.toString());
      AudioPlayerKt.updateLoading(this.$loadingFlag$delegate, false);
      AudioPlayerKt.updatePlaying(this.$playingFlag$delegate, false);
      MutableState focusControllerState = this.$focusControllerState$delegate;
      // The state may be empty. A null controller skips the release, but the state is still set to
      // null below.
      AudioFocusController focusController = (AudioFocusController)focusControllerState.getValue();
      if (focusController != null) {
         focusController.release();
      }

      focusControllerState.setValue(null);
      // Returning true reports the error as handled to MediaPlayer, which then does not go on to
      // call the completion listener.
      return true;
   }
}
