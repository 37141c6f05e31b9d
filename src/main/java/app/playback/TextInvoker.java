/*
 * Replays AudioPlayerKt.PlaybackRow with the same six kinds of values as TextBlockInvoker. It has
 * no skip check, so every invoke makes the call.
 */
package app.playback;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextInvoker implements Function2<Composer, Integer, Unit> {
   public final String $title;
   public final Function0 $onClick;
   public final float $startPadding;
   public final float $endPadding;
   public final boolean $enabled;
   public final long $duration;

   // The trailing int is not used; fixed changed flags are passed on instead.
   public TextInvoker(String title, Function0 onClick, float startPadding, float endPadding, boolean enabled, long duration, int changed) {
      this.$title = title;
      this.$onClick = onClick;
      this.$startPadding = startPadding;
      this.$endPadding = endPadding;
      this.$enabled = enabled;
      this.$duration = duration;
   }

   public final Unit invoke(Composer composer, Integer changed) {
      // The fixed constant 24577 goes through s0.d_2.b0. The Integer passed to invoke is not used.
      AudioPlayerKt.PlaybackRow(this.$title, this.$onClick, this.$startPadding, this.$endPadding, this.$enabled, this.$duration, composer, s0.d_2.b0(24577));
      return Unit.INSTANCE;
   }
}
