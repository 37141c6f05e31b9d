/*
 * Sets the navigation bar colour and the bar appearance on the window of the Activity found from a
 * Context. kind only decides how that Activity is found: kind 0 uses Chapter2.findActivity and any
 * other kind uses ActivityFinder.findActivity. The window steps after that are the same in both
 * branches. If no Activity or Window is found, the call returns Unit without doing anything else.
 */
package app.playback;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import app.navigation2.ActivityFinder;
import app.toc.Chapter2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WindowNavBarInvoker implements Function0 {
   public final int $kind;
   public final Context $context;
   public final long $containerColor;
   /**
    * Forwarded unchanged to W on whichever o3 object the SDK level selects.
    */
   public final boolean $isLight;

   public WindowNavBarInvoker(Context context, long containerColor, boolean isLight, int kind) {
      this.$kind = kind;
      this.$context = context;
      this.$containerColor = containerColor;
      this.$isLight = isLight;
   }

   public final Object invoke() {
      switch(this.$kind) {
      case 0: {
         Activity activity = Chapter2.findActivity(this.$context);
         // A Context with no Activity behind it makes the whole call do nothing.
         if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
               // The long colour is passed to l1.l0.y, and its int result is what
               // setNavigationBarColor receives.
               int navigationBarColor = l1.l0.y(this.$containerColor);
               // Let the window draw the system bar backgrounds.
               window.addFlags(Integer.MIN_VALUE);
               window.setNavigationBarColor(navigationBarColor);
               // This extra window step runs only on API 29 and later. Older devices skip it.
               if (Build.VERSION.SDK_INT >= 29) {
                  androidx.lifecycle.p0_2.l(window);
               }

               View decorView = window.getDecorView();
               k5.b_2 decorTarget = new k5.b_2(decorView);
               // API 30 and above builds o3.z0_2 with third argument 1, API 26 to 29 builds
               // o3.a1_2 with 0, and below 26 builds o3.z0_2 with 0. For example, API 28 takes the
               // o3.a1_2 path.
               int sdkInt = Build.VERSION.SDK_INT;
               (sdkInt >= 30 ? new o3.z0_2(window, decorTarget, 1)
                     : sdkInt >= 26 ? new o3.a1_2(window, decorTarget, 0) : new o3.z0_2(window, decorTarget, 0)).W(this.$isLight);
            }
         }

         return Unit.INSTANCE;
      }
      default: {
         // Same steps as kind 0. The only difference is which finder locates the Activity.
         Activity activity = ActivityFinder.findActivity(this.$context);
         if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
               // Same conversion as in kind 0: the int result of l1.l0.y becomes the bar colour.
               int navigationBarColor = l1.l0.y(this.$containerColor);
               // Let the window draw the system bar backgrounds.
               window.addFlags(Integer.MIN_VALUE);
               window.setNavigationBarColor(navigationBarColor);
               if (Build.VERSION.SDK_INT >= 29) {
                  androidx.lifecycle.p0_2.l(window);
               }

               View decorView = window.getDecorView();
               k5.b_2 decorTarget = new k5.b_2(decorView);
               // Same SDK-based choice as in kind 0. For example, API 31 builds o3.z0_2 with 1,
               // and API 24 builds o3.z0_2 with 0.
               int sdkInt = Build.VERSION.SDK_INT;
               (sdkInt >= 30 ? new o3.z0_2(window, decorTarget, 1)
                     : sdkInt >= 26 ? new o3.a1_2(window, decorTarget, 0) : new o3.z0_2(window, decorTarget, 0)).W(this.$isLight);
            }
         }

         return Unit.INSTANCE;
      }
      }
   }
}
