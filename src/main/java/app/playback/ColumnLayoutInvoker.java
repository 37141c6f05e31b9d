/*
 * Stores the arguments of an AudioPlayerKt.PlayPauseButton call and replays that call when invoked
 * with a Composer. Twelve values come in through the constructor. invoke copies them into locals
 * and forwards them, and the kind field picks a switch branch.
 */
package app.playback;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ColumnLayoutInvoker implements Function2<Composer, Integer, Unit> {
   public final int $$changed;
   /**
    * Bit mask passed on unchanged as the last argument of PlayPauseButton.
    */
   public final int $$default;
   public final float $alpha;
   public final r1.f_2 $contentColor;
   public final boolean $enabled;
   public final String $label;
   public final String $titleStyle;
   public final Modifier $modifier;
   public final Function0 $onClick;
   public final String $subtitle;
   public final String $position;
   /**
    * Selects the switch branch in invoke. Both branches make the same call, so every kind value
    * behaves the same.
    */
   public final int $kind;

   /**
    * Parameter order differs from field order: kind comes last here but is assigned first. Callers
    * must pass changed, defaults and kind in that order.
    */
   public ColumnLayoutInvoker(String label, Modifier modifier, String titleStyle, String subtitle, String position, boolean enabled, r1.f_2 contentColor, float alpha, Function0 onClick, int changed, int defaults, int kind) {
      this.$kind = kind;
      this.$label = label;
      this.$modifier = modifier;
      this.$titleStyle = titleStyle;
      this.$subtitle = subtitle;
      this.$position = position;
      this.$enabled = enabled;
      this.$contentColor = contentColor;
      this.$alpha = alpha;
      this.$onClick = onClick;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   public final Unit invoke(Composer composer, Integer changed) {
      String label = this.$label;
      Modifier modifier = this.$modifier;
      String titleStyle = this.$titleStyle;
      String subtitle = this.$subtitle;
      String position = this.$position;
      boolean enabled = this.$enabled;
      r1.f_2 contentColor = this.$contentColor;
      float alpha = this.$alpha;
      Function0 onClick = this.$onClick;
      // The stored changed bits are ORed with 1 and passed through s0.d_2.b0. The Integer given to
      // invoke is ignored.
      int changedFlags = s0.d_2.b0(this.$$changed | 1);
      int def = this.$$default;
      // Case 0 and default make the identical PlayPauseButton call, so for example kind 0 and kind
      // 7 give the same result.
      switch(this.$kind) {
      case 0:
         AudioPlayerKt.PlayPauseButton(label, modifier, titleStyle, subtitle, position, enabled, contentColor, alpha, onClick, composer, changedFlags, def);
         break;
      default:
         AudioPlayerKt.PlayPauseButton(label, modifier, titleStyle, subtitle, position, enabled, contentColor, alpha, onClick, composer, changedFlags, def);
      }

      return Unit.INSTANCE;
   }
}
