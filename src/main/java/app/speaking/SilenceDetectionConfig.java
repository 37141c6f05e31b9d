/*
 * Fixed silence-detection settings with no fields: every instance equals every other, and the
 * values appear only in hashCode and toString.
 */
package app.speaking;

public final class SilenceDetectionConfig {
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SilenceDetectionConfig)) {
            return false;
        }
        return true;
    }

    /**
     * Always returns the same constant: (8250 * 31 + 300) * 31 + 250 = 7937800.
     */
    @Override
    public final int hashCode() {
        // 7750 is amplitudeMargin (250) * 31
        return ((7750 + (int) 500L) * 31 + (int) 300L) * 31 + (int) 250L;
    }

    @Override
    public final String toString() {
        return "SilenceDetectionConfig(amplitudeMargin=250, silenceDurationMs=500, minimumVoiceDurationMs=300, ambientSampleMs=250)";
    }
}
