package app.playback;

import kotlin.jvm.functions.Function0;

public final class ScrollSnapshotProvider implements Function0 {
   public final int $kind;
   public final r.m1_2 $scrollState;

   public ScrollSnapshotProvider(r.m1_2 scrollState, int kind) {
      this.$kind = kind;
      this.$scrollState = scrollState;
   }

   /**
    * Kind 0 returns offset and maximum as a ScrollSnapshot; any other kind returns only the offset
    * from scrollState.a.
    */
   public final Object invoke() {
      switch(this.$kind) {
      case 0:
         r.m1_2 scrollState = this.$scrollState;
         return new ScrollSnapshot(scrollState.a.m(), scrollState.d.m());
      default:
         return this.$scrollState.a.m();
      }
   }
}
