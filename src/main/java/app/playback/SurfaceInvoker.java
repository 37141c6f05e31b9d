/*
 * Replays an AudioPlayerKt.TopBar call with a title, back callback, modifier, padding, container
 * colour, pinned flag and action content, all captured at construction.
 */
package app.playback;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SurfaceInvoker implements Function2<Composer, Integer, Unit> {
   public final a1.e_2 $actions;
   public final int $$changed;
   public final int $$default;
   /**
    * Stored as a raw long and forwarded as is. invoke does no conversion on it.
    */
   public final long $containerColor;
   public final Modifier $modifier;
   public final Function0 $onBack;
   public final w.a1_2 $paddingValues;
   public final boolean $pinned;
   public final String $title;

   /**
    * All fields are final, so a different title or callback needs a new instance.
    */
   public SurfaceInvoker(String title, Function0 onBack, Modifier modifier, w.a1_2 paddingValues, long containerColor, boolean pinned, a1.e_2 actions, int changed, int defaults) {
      this.$title = title;
      this.$onBack = onBack;
      this.$modifier = modifier;
      this.$paddingValues = paddingValues;
      this.$containerColor = containerColor;
      this.$pinned = pinned;
      this.$actions = actions;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   public final Unit invoke(Composer composer, Integer changed) {
      String title = this.$title;
      Function0 onBack = this.$onBack;
      Modifier modifier = this.$modifier;
      w.a1_2 paddingValues = this.$paddingValues;
      long containerColor = this.$containerColor;
      boolean pinned = this.$pinned;
      a1.e_2 actions = this.$actions;
      // The stored changed bits are ORed with 1 and passed through s0.d_2.b0. The invoke argument
      // is ignored, and defaults passes through unchanged.
      int changedFlags = s0.d_2.b0(this.$$changed | 1);
      int def = this.$$default;
      // The arguments follow the constructor's order, with the Composer and the two flag words
      // added after the captured values.
      AudioPlayerKt.TopBar(title, onBack, modifier, paddingValues, containerColor, pinned, actions, composer, changedFlags, def);
      return Unit.INSTANCE;
   }
}
