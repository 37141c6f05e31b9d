package app.playback;

public final class SecondarySpacing {
   /**
    * Default spacing is 12 horizontal and 16 vertical.
    */
   public static final SecondarySpacing Default = new SecondarySpacing(12, 16);
   public final float horizontalPadding;
   public final float verticalSpacing;

   public SecondarySpacing(float horizontalPadding, float verticalSpacing) {
      this.horizontalPadding = horizontalPadding;
      this.verticalSpacing = verticalSpacing;
   }

   /**
    * The same instance is equal without checking fields; otherwise each field is compared with
    * y2.h.a rather than ==.
    */
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof SecondarySpacing) {
            SecondarySpacing spacing = (SecondarySpacing)other;
            if (!y2.h.a(this.horizontalPadding, spacing.horizontalPadding) || !y2.h.a(this.verticalSpacing, spacing.verticalSpacing)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      return Float.floatToIntBits(this.horizontalPadding) * 31 + Float.floatToIntBits(this.verticalSpacing);
   }

   public String toString() {
      String horizontalText = y2.h.b(this.horizontalPadding);
      // Each value is formatted with y2.h.b.
      return g0.e_2.z("SecondaryScreenSpacing(horizontalPadding=", horizontalText, ", verticalSpacing=", y2.h.b(this.verticalSpacing), ")");
   }
}
