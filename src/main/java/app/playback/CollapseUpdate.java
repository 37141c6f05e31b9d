/*
 * Immutable value pairing a float offset with a collapsed flag, with equality, hashing and
 * toString based on both fields.
 */
package app.playback;

public final class CollapseUpdate {
   public final float offset;
   public final boolean collapsed;

   public CollapseUpdate(float offset, boolean collapsed) {
      this.offset = offset;
      this.collapsed = collapsed;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CollapseUpdate)) {
         return false;
      } else {
         CollapseUpdate update = (CollapseUpdate)other;
         // Float.compare rather than == makes NaN equal to NaN and keeps 0.0f apart from -0.0f,
         // which matches the floatToIntBits hash below.
         if (Float.compare(this.offset, update.offset) != 0) {
            return false;
         } else {
            return this.collapsed == update.collapsed;
         }
      }
   }

   public int hashCode() {
      int offsetBits = Float.floatToIntBits(this.offset);
      int collapsedHash;
      if (this.collapsed) {
         // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
         collapsedHash = 1231;
      } else {
         collapsedHash = 1237;
      }

      return offsetBits * 31 + collapsedHash;
   }

   public String toString() {
      return "CollapseUpdate(offset=" + this.offset + ", collapsed=" + this.collapsed + ")";
   }
}
