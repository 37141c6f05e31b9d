package app.navigation2;

/**
 * The singleton component's injector role for LanguageJourneyApp (what Hilt generates as
 * LanguageJourneyApp_GeneratedInjector). LanguageJourneyApp.initializeDependencies reads the
 * providers itself, so the role declares no method.
 */
public interface AppInjector {
}
