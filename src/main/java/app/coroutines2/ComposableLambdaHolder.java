/*
 * Holds one shared composable lambda, built once at class load, that wraps
 * SkippableNoOpLambda.INSTANCE under a fixed key with tracking turned off.
 */
package app.coroutines2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolder {
    public static final ComposableLambda skippableLambda;

    static {
        skippableLambda = ComposableLambdaKt.composableLambdaInstance(1186077420, false, SkippableNoOpLambda.INSTANCE);
    }
}
