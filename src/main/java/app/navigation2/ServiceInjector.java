package app.navigation2;

/**
 * The service component's injector role for AudiobookPlaybackService (what Hilt generates as
 * AudiobookPlaybackService_GeneratedInjector). The service reads its providers from AppComponent2
 * itself in onCreate, so the role declares no method.
 */
public interface ServiceInjector {
}
