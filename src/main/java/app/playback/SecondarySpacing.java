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
    * Float.compare rather than ==.
    */
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof SecondarySpacing) {
            SecondarySpacing spacing = (SecondarySpacing)other;
            if (Float.compare(this.horizontalPadding, spacing.horizontalPadding) != 0 || Float.compare(this.verticalSpacing, spacing.verticalSpacing) != 0) {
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
      String horizontalText = this.horizontalPadding + ".dp";
      // Each value is formatted as a Dp is, with a ".dp" suffix.
      return "SecondaryScreenSpacing(horizontalPadding=" + horizontalText + ", verticalSpacing=" + (this.verticalSpacing + ".dp") + ")";
   }
}
