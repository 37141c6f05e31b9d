/*
 * Sets the status bar color of the activity found from the stored context, then chooses the bar's
 * icon style from that color; a missing activity or window leaves everything unchanged.
 */
package app.navigation2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import o3.a1_2;
import o3.z0_2;

public final class StatusBarColorAction implements Function0 {
    public final Context $context;
    public final long $statusBarColor;

    public StatusBarColorAction(Context context, long statusBarColor) {
        this.$context = context;
        this.$statusBarColor = statusBarColor;
    }

    @Override
    public final Object invoke() {
        Activity activity = MainScaffold.findActivity(this.$context);
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                long color = this.$statusBarColor;
                int statusBarColor = l1.l0.y(color);
                // useDarkIcons is true only above 0.5; for example, an l1.l0.r result of 0.7 gives
                // true and exactly 0.5 gives false.
                boolean useDarkIcons = l1.l0.r(color) > 0.5f;
                window.addFlags(Integer.MIN_VALUE);
                window.setStatusBarColor(statusBarColor);
                View decorView = window.getDecorView();
                k5.b_2 controllerCompat = new k5.b_2(decorView);
                // The helper type depends on SDK level: 30 and above use z0_2 with 1, 26 to 29 use
                // a1_2, and lower levels use z0_2 with 0; for example, SDK 28 picks a1_2.
                int i = Build.VERSION.SDK_INT;
                (i >= 30 ? new z0_2(window, controllerCompat, 1) : i >= 26 ? new a1_2(window, controllerCompat, 0) : new z0_2(window, controllerCompat, 0)).X(useDarkIcons);
            }
        }
        return Unit.INSTANCE;
    }
}
