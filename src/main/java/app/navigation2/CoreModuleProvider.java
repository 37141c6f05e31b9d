/*
 * Provider whose get returns a new RetainedLifecycleImpl on each call rather than a shared one.
 */
package app.navigation2;

public final class CoreModuleProvider implements javax.inject.Provider<Object> {
    public CoreModuleProvider() {
    }

    @Override
    public final Object get() {
        return new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
    }
}
