/*
 * Holds the AppComponent2 it is built from and declares no methods of its own.
 */
package app.navigation2;

public final class ServiceComponent implements wc.a_2, ee.a_2 {
    public final AppComponent2 singletonImpl;

    public ServiceComponent(AppComponent2 singletonCImpl) {
        this.singletonImpl = singletonCImpl;
    }
}
