package app.prefs.settings;

public final class SettingsState extends hc.a_2 {
}
