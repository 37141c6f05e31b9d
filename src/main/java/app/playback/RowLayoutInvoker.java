/*
 * Replays an AudioPlayerKt.AlbumArt call with the modifier, accent values, size and content
 * description captured at construction.
 */
package app.playback;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RowLayoutInvoker implements Function2<Composer, Integer, Unit> {
   public final l1.h $accentBrush;
   public final String $accentPack;
   public final String $accentType;
   public final int $$changed;
   public final int $$default;
   public final float $albumSize;
   public final Modifier $modifier;
   public final String $contentDescription;

   /**
    * accentPack, accentType and contentDescription are all Strings. Passing them in the wrong
    * order compiles but reaches AlbumArt mixed up.
    */
   public RowLayoutInvoker(Modifier modifier, String accentPack, l1.h accentBrush, String accentType, float albumSize, String contentDescription, int changed, int defaults) {
      this.$modifier = modifier;
      this.$accentPack = accentPack;
      this.$accentBrush = accentBrush;
      this.$accentType = accentType;
      this.$albumSize = albumSize;
      this.$contentDescription = contentDescription;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   public final Unit invoke(Composer composer, Integer changed) {
      // The changed bits get their lowest bit set and go through s0.d_2.b0, and defaults is passed
      // unchanged. The Integer parameter is not used.
      AudioPlayerKt.AlbumArt(this.$modifier, this.$accentPack, this.$accentBrush, this.$accentType, this.$albumSize, this.$contentDescription, composer, s0.d_2.b0(this.$$changed | 1), this.$$default);
      return Unit.INSTANCE;
   }
}
