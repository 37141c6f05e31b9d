package app.playback;

import kotlin.jvm.functions.Function0;

public final class ListSnapshotProvider implements Function0 {
   public final int $kind;
   public final x.r_2 $listState;

   public ListSnapshotProvider(x.r_2 listState, int kind) {
      this.$kind = kind;
      this.$listState = listState;
   }

   /**
    * Kind 0 builds a ListSnapshot; any other kind returns the j field of h(), so unknown kinds act
    * like kind 1.
    */
   public final Object invoke() {
      switch(this.$kind) {
      case 0:
         x.r_2 listState = this.$listState;
         return new ListSnapshot(((s0.w0_2)listState.d.b).m(), ((s0.w0_2)listState.d.c).m(), listState.d());
      case 1:
         return this.$listState.h().j;
      default:
         return this.$listState.h().j;
      }
   }
}
