/*
 * Immutable value holding a first visible index, its scroll offset and whether forward scrolling
 * is possible. It is compared by value, so two reads that give the same three values are equal.
 */
package app.playback;

public final class ListSnapshot {
   public final int index;
   public final float offset;
   public final boolean canScrollForward;

   public ListSnapshot(int index, float offset, boolean canScrollForward) {
      this.index = index;
      this.offset = offset;
      this.canScrollForward = canScrollForward;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ListSnapshot)) {
         return false;
      } else {
         ListSnapshot snapshot = (ListSnapshot)other;
         if (this.index != snapshot.index) {
            return false;
         } else if (Float.compare(this.offset, snapshot.offset) != 0) {
            return false;
         } else {
            return this.canScrollForward == snapshot.canScrollForward;
         }
      }
   }

   public int hashCode() {
      // Combines the fields with multiplier 31. For example, index 2, offset 0.0f and
      // canScrollForward true give (2*31+0)*31+1231 = 3153.
      return (this.index * 31 + Float.hashCode(this.offset)) * 31 + (this.canScrollForward ? 1231 : 1237);
   }

   public String toString() {
      return "ListSnapshot(index=" + this.index + ", offset=" + this.offset + ", canScrollForward=" + this.canScrollForward + ")";
   }
}
