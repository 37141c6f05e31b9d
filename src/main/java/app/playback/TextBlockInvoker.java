/*
 * Composable lambda that wraps an AudioPlayerKt.PlaybackRow call, with the row's values fixed at
 * construction. It skips the call when the incoming flags and the composer allow it.
 */
package app.playback;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextBlockInvoker implements Function2<Composer, Integer, Unit> {
   public final long $duration;
   public final boolean $enabled;
   public final float $endPadding;
   public final float $startPadding;
   public final String $title;
   public final Function0 $onClick;

   public TextBlockInvoker(String title, Function0 onClick, float startPadding, float endPadding, boolean enabled, long duration) {
      this.$title = title;
      this.$onClick = onClick;
      this.$startPadding = startPadding;
      this.$endPadding = endPadding;
      this.$enabled = enabled;
      this.$duration = duration;
   }

   public final Unit invoke(Composer composer, Integer changed) {
      // Skips only when the low two bits of changed equal 2 and the composer reports skipping. For
      // example, changed 6 has low bits 2 and may skip, while changed 3 has low bits 3 and always
      // calls.
      if ((changed & 3) == 2) {
         if (composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
         }
      }

      // The flags here are the fixed constant 24576, not derived from the incoming changed value.
      AudioPlayerKt.PlaybackRow(this.$title, this.$onClick, this.$startPadding, this.$endPadding, this.$enabled, this.$duration, composer, 24576);
      return Unit.INSTANCE;
   }
}
