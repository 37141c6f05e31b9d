package app.navigation2;

public final class ServiceComponent implements ServiceInjector, dagger.hilt.internal.GeneratedComponent {
    public final AppComponent2 singletonImpl;

    /**
     * Holds only the given component and keeps no state of its own.
     */
    public ServiceComponent(AppComponent2 singletonCImpl) {
        this.singletonImpl = singletonCImpl;
    }
}
