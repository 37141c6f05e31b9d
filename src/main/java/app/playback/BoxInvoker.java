/*
 * Captures every argument of an AudioPlayerKt.TabbedScreenScaffold call so the same call can be
 * replayed later with whatever Composer is supplied. The constructor stores the values once, and
 * invoke reads them back and forwards them, changing only the flag word. All fields are final, so
 * repeated invokes always send the same captured values.
 */
package app.playback;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BoxInvoker implements Function2<Composer, Integer, Unit> {
   public final a1.e_2 $content;
   public final int $$changed;
   public final float $edgePadding;
   public final Modifier $modifier;
   public final w.a1_2 $paddingValues;
   public final Function1 $onTabSelected;
   public final List $tabs;
   public final float $trackPadding;
   public final float $imagePadding;
   public final z.z_2 $state;

   public BoxInvoker(z.z_2 state, List tabs, w.a1_2 paddingValues, Modifier modifier, float edgePadding, float trackPadding, float imagePadding, Function1 onTabSelected, a1.e_2 content, int changed) {
      this.$state = state;
      this.$tabs = tabs;
      this.$paddingValues = paddingValues;
      this.$modifier = modifier;
      this.$edgePadding = edgePadding;
      this.$trackPadding = trackPadding;
      this.$imagePadding = imagePadding;
      this.$onTabSelected = onTabSelected;
      this.$content = content;
      this.$$changed = changed;
   }

   public final Unit invoke(Composer composer, Integer changed) {
      z.z_2 state = this.$state;
      List tabs = this.$tabs;
      w.a1_2 paddingValues = this.$paddingValues;
      Modifier modifier = this.$modifier;
      float edgePadding = this.$edgePadding;
      float trackPadding = this.$trackPadding;
      float imagePadding = this.$imagePadding;
      Function1 onTabSelected = this.$onTabSelected;
      a1.e_2 content = this.$content;
      // The stored changed bits get their lowest bit set by ORing with 1 and are then passed
      // through s0.d_2.b0. The Integer argument given to invoke is not used.
      int changedFlags = s0.d_2.b0(this.$$changed | 1);
      // The arguments keep the constructor's order. edgePadding, trackPadding and imagePadding
      // share one type, so reordering them here would still compile but would send each float to
      // the wrong padding slot.
      AudioPlayerKt.TabbedScreenScaffold(state, tabs, paddingValues, modifier, edgePadding, trackPadding, imagePadding, onTabSelected, content, composer, changedFlags);
      return Unit.INSTANCE;
   }
}
