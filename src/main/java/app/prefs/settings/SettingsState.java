/*
 * A Gson type token that captures List<String> as a full generic type, so reflection-based parsing
 * can use it.
 */
package app.prefs.settings;

public final class SettingsState extends com.google.gson.reflect.TypeToken<java.util.List<String>> {
}
