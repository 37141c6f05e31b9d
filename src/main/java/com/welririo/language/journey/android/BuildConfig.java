package com.welririo.language.journey.android;

/**
 * What the Android Gradle plugin would generate for this app; the Maven build has no such step, so
 * it is written by hand. VERSION_CODE is this build's version, 250 (the update check offers only
 * newer versions).
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.welririo.language.journey.android";
    public static final int VERSION_CODE = 250;

    private BuildConfig() {
    }
}
