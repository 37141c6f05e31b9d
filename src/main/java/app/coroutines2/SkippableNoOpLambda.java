package app.coroutines2;

import s0.o_2;
import ge.p_2;
import te.e_2;

public final class SkippableNoOpLambda implements e_2 {
    public static final SkippableNoOpLambda INSTANCE;

    static {
        INSTANCE = new SkippableNoOpLambda();
    }

    @Override  // te.e_2
    public Object invoke(Object composer, Object changed) {
        // Calls T only when the low two bits of changed equal 2 and F returns true. Otherwise
        // nothing happens.
        if((((Number)changed).intValue() & 3) == 2 && ((o_2)composer).F()) {
            ((o_2)composer).T();
        }
        return p_2.a;
    }
}
