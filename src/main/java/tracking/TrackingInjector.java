package tracking;

/**
 * An injector role of the singleton component (app.navigation2.AppEntryPoint implements it).
 * No code in the app injects through it, so it declares no method.
 */
public interface TrackingInjector {
}
