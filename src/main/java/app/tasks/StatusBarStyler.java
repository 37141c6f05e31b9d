package app.tasks;

import android.os.Build;
import android.view.View;
import android.view.Window;
import o3.a1_2;
import o3.z0_2;

/**
 * Applies the navigation bar color and the light-bar setting to a window. All three modes run
 * identical steps.
 */
public final class StatusBarStyler implements s0.c0_2 {
    public final int mode;
    public final Window window;
    public final int color;
    public final boolean lightBars;

    public StatusBarStyler(Window window, int color, boolean lightBars, int mode) {
        this.mode = mode;
        this.window = window;
        this.color = color;
        this.lightBars = lightBars;
    }

    @Override
    public final void a() {
        switch (this.mode) {
            case 0: {
                Window window = this.window;
                // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. Without it, the window
                // does not draw the bar color set next.
                window.addFlags(Integer.MIN_VALUE);
                window.setNavigationBarColor(this.color);
                // Only API 29 and up make this call. Older releases skip it.
                if (Build.VERSION.SDK_INT >= 29) {
                    androidx.lifecycle.p0_2.l(window);
                }
                View decorView = window.getDecorView();
                k5.b_2 viewHelper = new k5.b_2(decorView);
                int sdk = Build.VERSION.SDK_INT;
                (sdk >= 30 ? new z0_2(window, viewHelper, 1) : sdk >= 26 ? new a1_2(window, viewHelper, 0) : new z0_2(window, viewHelper, 0)).W(this.lightBars);
                break;
            }
            case 1: {
                Window window = this.window;
                window.addFlags(Integer.MIN_VALUE);
                window.setNavigationBarColor(this.color);
                if (Build.VERSION.SDK_INT >= 29) {
                    androidx.lifecycle.p0_2.l(window);
                }
                View decorView = window.getDecorView();
                k5.b_2 viewHelper = new k5.b_2(decorView);
                int sdk = Build.VERSION.SDK_INT;
                (sdk >= 30 ? new z0_2(window, viewHelper, 1) : sdk >= 26 ? new a1_2(window, viewHelper, 0) : new z0_2(window, viewHelper, 0)).W(this.lightBars);
                break;
            }
            default: {
                Window window = this.window;
                window.addFlags(Integer.MIN_VALUE);
                window.setNavigationBarColor(this.color);
                if (Build.VERSION.SDK_INT >= 29) {
                    androidx.lifecycle.p0_2.l(window);
                }
                View decorView = window.getDecorView();
                k5.b_2 viewHelper = new k5.b_2(decorView);
                int sdk = Build.VERSION.SDK_INT;
                (sdk >= 30 ? new z0_2(window, viewHelper, 1) : sdk >= 26 ? new a1_2(window, viewHelper, 0) : new z0_2(window, viewHelper, 0)).W(this.lightBars);
                break;
            }
        }
    }
}
