/*
 * One class serves two replayable calls, and which one depends on the constructor that built it.
 * The first constructor stores the arguments for AudioPlayerKt.TrackInfo and sets kind 0. The
 * second stores two callbacks for PlayerScreens.ErrorContent and sets kind 1. The two Object-typed
 * fields are reused by both shapes, so their meaning depends on kind, and invoke casts them back
 * to match.
 */
package app.playback;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.dispatch.PlayerScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentInvoker2 implements Function2<Composer, Integer, Unit> {
   public final int $$changed;
   public final int $$default;
   /**
    * Holds a Modifier when kind is 0, and the second Function0 when kind is 1.
    */
   public final Object $modifier;
   public final String $trackNumber;
   /**
    * Holds the String title when kind is 0, and the first Function0 when kind is 1.
    */
   public final Object $trackTitle;
   public final int $kind;

   public ContentInvoker2(String trackNumber, Modifier modifier, String trackTitle, int changed, int defaults) {
      this.$kind = 0;
      this.$trackNumber = trackNumber;
      this.$modifier = modifier;
      this.$trackTitle = trackTitle;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   public ContentInvoker2(String trackNumber, Function0 firstAction, Function0 secondAction, int changed, int defaults) {
      this.$kind = 1;
      this.$trackNumber = trackNumber;
      this.$trackTitle = firstAction;
      this.$modifier = secondAction;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   public final Unit invoke(Composer composer, Integer changed) {
      switch(this.$kind) {
      case 0: {
         String trackNumber = this.$trackNumber;
         // kind is final and set only by the constructors, so kind 0 always comes with a Modifier
         // and a String in these fields and the casts hold.
         Modifier modifier = (Modifier)this.$modifier;
         Object trackTitle = this.$trackTitle;
         int changedFlags = s0.d_2.b0(this.$$changed | 1);
         int def = this.$$default;
         AudioPlayerKt.TrackInfo(trackNumber, modifier, (String)trackTitle, composer, changedFlags, def);
         break;
      }
      // Any kind other than 0 lands here. Only the value 1 is ever assigned, by the second
      // constructor.
      default: {
         Function0 firstAction = (Function0)this.$trackTitle;
         Function0 secondAction = (Function0)this.$modifier;
         int changedFlags = s0.d_2.b0(this.$$changed | 1);
         int def = this.$$default;
         PlayerScreens.ErrorContent(this.$trackNumber, firstAction, secondAction, composer, changedFlags, def);
      }
      }

      return Unit.INSTANCE;
   }
}
