/*
 * Applies a stored color and light-appearance setting to a Window's navigation bar when dispose is
 * called by the effect that owns this result. Each of the three mode branches runs identical
 * steps, so mode has no effect on the outcome.
 */
package app.tasks;

import android.os.Build;
import android.view.View;
import android.view.Window;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.core.view.WindowCompat;

public final class StatusBarStyler implements DisposableEffectResult {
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

    /**
     * Nothing is restored to an earlier value; the stored settings are written as they are, so
     * calling dispose twice writes the same state twice.
     */
    @Override
    public final void dispose() {
        switch (this.mode) {
            case 0: {
                Window window = this.window;
                window.addFlags(Integer.MIN_VALUE);
                window.setNavigationBarColor(this.color);
                // setNavigationBarContrastEnforced exists only from API 29 on, so older devices
                // skip this call and may keep a system-drawn contrast scrim.
                if (Build.VERSION.SDK_INT >= 29) {
                    window.setNavigationBarContrastEnforced(false);
                }
                View decorView = window.getDecorView();
                int sdk = Build.VERSION.SDK_INT;
                // WindowCompat handles the API differences. lightBars true asks for dark
                // navigation icons on a light bar, and false asks for light icons.
                WindowCompat.getInsetsController(window, decorView).setAppearanceLightNavigationBars(this.lightBars);
                break;
            }
            case 1: {
                Window window = this.window;
                window.addFlags(Integer.MIN_VALUE);
                window.setNavigationBarColor(this.color);
                if (Build.VERSION.SDK_INT >= 29) {
                    window.setNavigationBarContrastEnforced(false);
                }
                View decorView = window.getDecorView();
                int sdk = Build.VERSION.SDK_INT;
                WindowCompat.getInsetsController(window, decorView).setAppearanceLightNavigationBars(this.lightBars);
                break;
            }
            default: {
                Window window = this.window;
                window.addFlags(Integer.MIN_VALUE);
                window.setNavigationBarColor(this.color);
                if (Build.VERSION.SDK_INT >= 29) {
                    window.setNavigationBarContrastEnforced(false);
                }
                View decorView = window.getDecorView();
                int sdk = Build.VERSION.SDK_INT;
                WindowCompat.getInsetsController(window, decorView).setAppearanceLightNavigationBars(this.lightBars);
                break;
            }
        }
    }
}
