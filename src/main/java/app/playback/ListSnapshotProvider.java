/*
 * Reads a LazyListState each time it is called. It returns a ListSnapshot for kind 0 and the list
 * of visible items info for any other kind.
 */
package app.playback;

import kotlin.jvm.functions.Function0;

public final class ListSnapshotProvider implements Function0 {
   public final int $kind;
   public final androidx.compose.foundation.lazy.LazyListState $listState;

   public ListSnapshotProvider(androidx.compose.foundation.lazy.LazyListState listState, int kind) {
      this.$kind = kind;
      this.$listState = listState;
   }

   public final Object invoke() {
      switch(this.$kind) {
      case 0:
         androidx.compose.foundation.lazy.LazyListState listState = this.$listState;
         // getFirstVisibleItemScrollOffset returns an int, which is widened to float for the
         // snapshot.
         return new ListSnapshot(listState.getFirstVisibleItemIndex(), listState.getFirstVisibleItemScrollOffset(), listState.getCanScrollForward());
      case 1:
         // Case 1 and default return the same list, so every nonzero kind behaves alike.
         return this.$listState.getLayoutInfo().getVisibleItemsInfo();
      default:
         return this.$listState.getLayoutInfo().getVisibleItemsInfo();
      }
   }
}
