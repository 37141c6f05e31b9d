/*
 * Wraps each downstream FlowCollector in a PrefsTransform whose integer code is picked by index,
 * then hands it to the upstream's b. Upstream and index are fixed at construction, so one instance
 * always applies the same code.
 */
package app.prefs.flowcont;

import app.notes.PrefsTransform;

import ff.FlowCollector;
import ff.g_2;

import ge.Unit;

import app.coroutine.CoroutineSingletons;

public final class CollectorFlow implements g_2 {
    /**
     * Selects the PrefsTransform code: 0, 1 and 2 map to 5, 6 and 7; any other value, such as -1
     * or 3, takes the default branch and uses 11.
     */
    public final int index;
    public final g_2 upstream;

    public CollectorFlow(g_2 upstream, int index) {
        this.index = index;
        this.upstream = upstream;
    }

    @Override
    public final Object b(FlowCollector flowCollector, ke.d_2 continuation) {
        Object result;
        switch (this.index) {
            case 0:
                PrefsTransform prefsTransform = new PrefsTransform(flowCollector, 5);
                result = this.upstream.b(prefsTransform, continuation);
                // COROUTINE_SUSPENDED must be returned as is so the caller suspends too; any other
                // completion value is replaced by Unit.
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                    break;
                }
                break;
            case 1:
                PrefsTransform prefsTransform2 = new PrefsTransform(flowCollector, 6);
                result = this.upstream.b(prefsTransform2, continuation);
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                    break;
                }
                break;
            case 2:
                PrefsTransform prefsTransform3 = new PrefsTransform(flowCollector, 7);
                result = this.upstream.b(prefsTransform3, continuation);
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                    break;
                }
                break;
            default:
                PrefsTransform prefsTransform4 = new PrefsTransform(flowCollector, 11);
                result = this.upstream.b(prefsTransform4, continuation);
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                    break;
                }
                break;
        }
        return result;
    }
}
