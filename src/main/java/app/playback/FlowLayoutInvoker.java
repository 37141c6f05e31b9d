/*
 * Stores the arguments for an AudioPlayerKt.RoundedSurface call and replays that call on each
 * invoke with the given Composer.
 */
package app.playback;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlowLayoutInvoker implements Function2<Composer, Integer, Unit> {
   public final Modifier $modifier;
   public final float $size;
   public final long $color;
   public final float $containerFraction;
   public final float $cornerRadius;
   /**
    * Passed on unchanged as the final argument of RoundedSurface.
    */
   public final int $$default;

   // The int before the defaults is not used; fixed changed flags are passed on instead.
   public FlowLayoutInvoker(Modifier modifier, float size, long color, float containerFraction, float cornerRadius, int changed, int defaults) {
      this.$modifier = modifier;
      this.$size = size;
      this.$color = color;
      this.$containerFraction = containerFraction;
      this.$cornerRadius = cornerRadius;
      this.$$default = defaults;
   }

   public final Unit invoke(Composer composer, Integer changed) {
      // The flag argument is the fixed constant 27697 run through s0.d_2.b0, not a stored value.
      // Every invoke therefore sends the same flags, whatever Integer it receives.
      AudioPlayerKt.RoundedSurface(this.$modifier, this.$size, this.$color, this.$containerFraction, this.$cornerRadius, composer, s0.d_2.b0(27697), this.$$default);
      return Unit.INSTANCE;
   }
}
