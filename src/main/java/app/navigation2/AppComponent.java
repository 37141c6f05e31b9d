/*
 * Holds the AppComponent2 it is built from, a reference to itself, and a provider that fe.a_2.a
 * builds over a new CoreModuleProvider.
 */
package app.navigation2;

public final class AppComponent implements ae.a_2, dagger.hilt.android.internal.managers.a_2,
        dagger.hilt.android.internal.managers.e_2, ee.a_2 {
    public final AppComponent2 context;

    public final AppComponent self = this;
    public final fe.c_2 sharedProvider;

    public AppComponent(AppComponent2 context) {
        this.context = context;
        this.sharedProvider = fe.a_2.a(new CoreModuleProvider());
    }
}
