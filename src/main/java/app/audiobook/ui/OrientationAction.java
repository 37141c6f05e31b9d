/*
 * Disposal handler that sets the activity's requested orientation back to the value captured at
 * construction when its effect is disposed.
 */
package app.audiobook.ui;

import android.app.Activity;
import androidx.compose.runtime.DisposableEffectResult;

public final class OrientationAction implements DisposableEffectResult {
    public final Activity activity;
    public final int orientation;

    public OrientationAction(Activity activity, int i) {
        this.activity = activity;
        this.orientation = i;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        Activity activity = this.activity;
        // When the activity is null, dispose does nothing.
        if (activity != null) {
            activity.setRequestedOrientation(this.orientation);
        }
    }
}
