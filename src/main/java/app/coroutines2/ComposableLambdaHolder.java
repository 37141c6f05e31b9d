package app.coroutines2;

import a1.e_2;

public abstract class ComposableLambdaHolder {
    public static final e_2 skippableLambda;

    static {
        // Built once at class load around the shared no-op instance.
        skippableLambda = new e_2(1186077420, SkippableNoOpLambda.INSTANCE, false);
    }
}
