/*
 * One-method callback that receives two SwipeOffset values, a window, its root view and two flags.
 */
package ui.backgesture;

import android.view.View;
import android.view.Window;

public interface BackAnimationListener {

   void onBackAnimation(SwipeOffset firstOffset, SwipeOffset secondOffset, Window window, View rootView, boolean firstFlag, boolean secondFlag);
}
