/*
 * Replays an AudioPlayerKt.CollapsibleBar call using the drag objects, icon, swipe state, heights,
 * threshold and art flag captured at construction. invoke forwards the fields in constructor order
 * together with the supplied Composer. All fields are final, so using different values needs a new
 * instance.
 */
package app.playback;

import androidx.compose.runtime.Composer;
import app.navigation2.SwipeState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconInvoker implements Function2<Composer, Integer, Unit> {
   public final float $collapsedHeight;
   public final x.r_2 $dragController;
   public final r.m1_2 $dragListener;
   public final float $expandedHeight;
   public final boolean $hasArt;
   public final String $icon;
   public final int $$changed;
   public final int $$default;
   public final SwipeState $releaseThreshold;
   public final float $threshold;

   /**
    * expandedHeight, collapsedHeight and threshold are all floats. Swapping them at the call site
    * still compiles but hands CollapsibleBar the wrong values.
    */
   public IconInvoker(x.r_2 dragController, r.m1_2 dragListener, String icon, SwipeState releaseThreshold, float expandedHeight, float collapsedHeight, float threshold, boolean hasArt, int changed, int defaults) {
      this.$dragController = dragController;
      this.$dragListener = dragListener;
      this.$icon = icon;
      this.$releaseThreshold = releaseThreshold;
      this.$expandedHeight = expandedHeight;
      this.$collapsedHeight = collapsedHeight;
      this.$threshold = threshold;
      this.$hasArt = hasArt;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   public final Unit invoke(Composer composer, Integer changed) {
      // The stored changed bits are ORed with 1 and passed through s0.d_2.b0, and defaults is
      // passed unchanged. The incoming Integer is ignored.
      AudioPlayerKt.CollapsibleBar(this.$dragController, this.$dragListener, this.$icon, this.$releaseThreshold, this.$expandedHeight, this.$collapsedHeight, this.$threshold, this.$hasArt, composer, s0.d_2.b0(this.$$changed | 1), this.$$default);
      return Unit.INSTANCE;
   }
}
