/*
 * Implements ActionMode.Callback with each callback doing nothing. Because onCreateActionMode
 * returns false, Android does not start the action mode, so the other callbacks are not reached
 * through that mode.
 */
package app.reader2;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public final class SelectionActionModeCallback implements ActionMode.Callback {
    public SelectionActionModeCallback() {
    }

    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return false;
    }

    public void onDestroyActionMode(ActionMode actionMode) {
    }
}
