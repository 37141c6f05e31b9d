package app.navigation2;

public final class CoreModuleProvider implements fe.c_2 {
    public CoreModuleProvider() {
    }

    @Override
    public final Object get() {
        // Creates a new ce.g_2 on every call and caches nothing.
        return new ce.g_2();
    }
}
