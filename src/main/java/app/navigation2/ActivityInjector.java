package app.navigation2;

/**
 * The activity component's injector role for MainActivity (what Hilt generates as
 * MainActivity_GeneratedInjector). MainActivityInjector reads the providers and fills the fields
 * itself, so the role declares no method.
 */
public interface ActivityInjector {
}
