/*
 * Immutable pair of a scroll offset and its maximum. Equality and hashing are based on the float
 * bit patterns of both values.
 */
package app.playback;

public final class ScrollSnapshot {
   public final float offset;
   public final float max;

   public ScrollSnapshot(float offset, float max) {
      this.offset = offset;
      this.max = max;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ScrollSnapshot)) {
         return false;
      } else {
         ScrollSnapshot snapshot = (ScrollSnapshot)other;
         if (Float.compare(this.offset, snapshot.offset) != 0) {
            return false;
         } else {
            // Float.compare is used for both fields, so NaN equals NaN here and 0.0f differs from
            // -0.0f.
            return Float.compare(this.max, snapshot.max) == 0;
         }
      }
   }

   public int hashCode() {
      int offsetBits = Float.floatToIntBits(this.offset);
      // Equal to offsetBits*31 + maxBits. For example, offset 0.0f with max 0.0f hashes to 0.
      return Float.floatToIntBits(this.max) + offsetBits * 31;
   }

   public String toString() {
      return "ScrollSnapshot(offset=" + this.offset + ", max=" + this.max + ")";
   }
}
