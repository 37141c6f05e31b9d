/*
 * Adds nothing to zaa: its constructor passes the IBinder and the String straight to the
 * superclass.
 */
package signin.results;

import android.os.IBinder;

import com.google.android.gms.internal.base.zaa;

public final class StubProxy extends zaa {
    public StubProxy(IBinder tokenVersion, String signIntent) {
        super(tokenVersion, signIntent);
    }
}
