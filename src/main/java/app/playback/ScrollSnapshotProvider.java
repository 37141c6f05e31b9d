/*
 * Reads a ScrollState each time it is called. Kind 0 returns a ScrollSnapshot of the current value
 * and the maximum, and any other kind returns just the current value.
 */
package app.playback;

import kotlin.jvm.functions.Function0;

public final class ScrollSnapshotProvider implements Function0 {
   public final int $kind;
   public final androidx.compose.foundation.ScrollState $scrollState;

   public ScrollSnapshotProvider(androidx.compose.foundation.ScrollState scrollState, int kind) {
      this.$kind = kind;
      this.$scrollState = scrollState;
   }

   public final Object invoke() {
      switch(this.$kind) {
      case 0:
         androidx.compose.foundation.ScrollState scrollState = this.$scrollState;
         // getValue and getMaxValue return ints, which are widened to floats for the snapshot.
         return new ScrollSnapshot(scrollState.getValue(), scrollState.getMaxValue());
      default:
         return this.$scrollState.getValue();
      }
   }
}
