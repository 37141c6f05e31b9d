/*
 * Receives a Drawable on start, on success and on error.
 */
package target;

import android.graphics.drawable.Drawable;

public interface DrawableTarget {
    void onError(Drawable error);

    void onStart(Drawable placeholder);

    void onSuccess(Drawable result);
}
