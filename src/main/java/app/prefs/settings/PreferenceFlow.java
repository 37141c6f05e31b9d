/*
 * A flow that wraps a source flow. Each collect gives the source an e4.r_2 built around the
 * downstream collector, with a number chosen by variant: 8 for variant 0, 9 for variant 1, and 10
 * for any other value. The value the source's collect returns is passed on only when it is the
 * suspension marker; any other result becomes Unit.
 */
package app.prefs.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class PreferenceFlow implements Flow {
    public final ff.s_2 flow;
    public final int variant;

    public PreferenceFlow(ff.s_2 source, int variant) {
        this.variant = variant;
        this.flow = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (this.variant) {
            case 0:
                e4.r_2 mapper = new e4.r_2(collector, 8);
                Object outcome = this.flow.collect(mapper, continuation);
                // The suspension marker has to pass through unchanged so that the caller suspends
                // as well; a completed collect reports Unit whatever the source returned.
                if (outcome != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    outcome = Unit.INSTANCE;
                }
                return outcome;
            case 1:
                e4.r_2 secondMapper = new e4.r_2(collector, 9);
                Object secondOutcome = this.flow.collect(secondMapper, continuation);
                if (secondOutcome != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    secondOutcome = Unit.INSTANCE;
                }
                return secondOutcome;
            default:
                e4.r_2 thirdMapper = new e4.r_2(collector, 10);
                Object thirdOutcome = this.flow.collect(thirdMapper, continuation);
                if (thirdOutcome != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    thirdOutcome = Unit.INSTANCE;
                }
                return thirdOutcome;
        }
    }
}
