package app.audiobook.ui;

import app.notes.PrefsTransform;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow that collects the source through a transforming collector; {@code kind} selects the transform.
 */
public final class FlowCollectAdapter implements Flow {

    public final int kind;
    public final ff.l0 source;

    public FlowCollectAdapter(ff.l0 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Kind 0 wraps the collector in PrefsTransform mode 1. Any other kind uses mode 2.
        switch (this.kind) {
            case 0: {
                PrefsTransform transform = new PrefsTransform(flowCollector, 1);
                Object result = this.source.b(transform, continuation);
                // The same return is used for both kinds. The value returned by source.b is
                // passed on.
                return result;
            }
            default: {
                PrefsTransform transform = new PrefsTransform(flowCollector, 2);
                Object result = this.source.b(transform, continuation);
                return result;
            }
        }
    }
}
