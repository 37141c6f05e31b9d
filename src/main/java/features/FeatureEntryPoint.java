package features;

/**
 * An entry-point role of the singleton component (app.navigation2.AppEntryPoint implements it).
 * No code in the app reads a member through it, so it declares none.
 */
public interface FeatureEntryPoint {
}
