/*
 * Holds three shared a1.e_2 wrappers, each built once from a fixed integer key, one lambda body
 * and false.
 */
package app.update;

public abstract class UpdateBannerLambdas {
   public static final a1.e_2 updateBannerLambda = new a1.e_2(1545611250, UpdateBannerContentLambda.BANNER, false);
   public static final a1.e_2 updateIconLambda = new a1.e_2(-453075179, UpdateBannerContentLambda.ICON, false);
   public static final a1.e_2 updateDialogLambda = new a1.e_2(1790258990, UpdateAvailableLambda.INSTANCE, false);
}
