/*
 * Callback for a picked Uri. A null Uri changes nothing. Otherwise it clears uriState and sets the
 * loading flag. It then builds a LibrarySuspendTask from the context, the Uri and all four state
 * holders, and hands the task to the scope on the next line.
 */
package app.audiobook.ui;

import android.content.Context;
import android.net.Uri;
import androidx.compose.runtime.MutableState;
import app.book.LibrarySuspendTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UriSelectionHandler implements Function1 {
    public final hf.c_2 scope;
    public final MutableState uriState;
    public final MutableState loadingState;
    public final Context context;
    public final MutableState resultState;
    public final MutableState errorState;

    public UriSelectionHandler(hf.c_2 scope, MutableState uriState,
                               MutableState loadingState, Context context,
                               MutableState resultState, MutableState errorState) {
        this.scope = scope;
        this.uriState = uriState;
        this.loadingState = loadingState;
        this.context = context;
        this.resultState = resultState;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke(Object uri) {
        Uri uri2 = (Uri) uri;
        // A null Uri returns before any state is touched.
        if (uri2 == null) return Unit.INSTANCE;

        MutableState uriHolder = uriState;

        // Reset the state before launching the task.
        uriHolder.setValue(null);
        // Both the reset and the loading flag are written before the task is built, so the task
        // gets states already in that position.
        loadingState.setValue(true);

        hf.c_2 coroutineScope = scope;
        LibrarySuspendTask task = new LibrarySuspendTask(context, uri2, resultState,
                errorState, uriHolder, loadingState, null);
        cf.g0_2.u(coroutineScope, null, task, 3);
        return Unit.INSTANCE;
    }
}
