/*
 * A shared, stateless callback that draws nothing. When the low two bits of changed equal 2 and
 * the Composer reports it may skip, it calls skipToGroupEnd. Otherwise it does nothing, and either
 * way it returns Unit.
 */
package app.coroutines2;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SkippableNoOpLambda implements Function2<Object, Object, Object> {
    public static final SkippableNoOpLambda INSTANCE;

    static {
        INSTANCE = new SkippableNoOpLambda();
    }

    @Override  // te.e_2
    public Object invoke(Object composer, Object changed) {
        if((((Number)changed).intValue() & 3) == 2 && ((Composer)composer).getSkipping()) {
            ((Composer)composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
