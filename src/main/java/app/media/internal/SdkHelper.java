/*
 * Static wrappers over single platform calls: process exit history, SDK extension versions, and
 * window insets animation objects.
 */
package app.media.internal;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

import java.util.List;

public abstract class SdkHelper {
    public static List getHistoricalProcessExitReasons(ActivityManager activityManager) {
        // A null package name with pid 0 and max 0 asks for the calling app's full exit history,
        // as ActivityManager defines these arguments.
        return activityManager.getHistoricalProcessExitReasons((String) null, 0, 0);
    }

    public static int getExtensionVersion30() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static int getExtensionVersion31() {
        return SdkExtensions.getExtensionVersion(31);
    }

    public static int getExtensionVersionAll() {
        // Queries the AD_SERVICES extension version.
        return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
    }

    public static void noOp() {
    }

    public static WindowInsetsAnimation.Bounds newInsetsAnimationBounds(Insets insets, Insets insets2) {
        return new WindowInsetsAnimation.Bounds(insets, insets2);
    }

    public static WindowInsetsAnimation newWindowInsetsAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }
}
