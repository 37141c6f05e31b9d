/*
 * Returns the stored float, boxed, on each call: mode 0 returns it unchanged, and any other mode
 * first clamps it into the range 0 to 1.
 */
package app.audiobook.ui;

import kotlin.ranges.RangesKt;
import kotlin.jvm.functions.Function0;

public final class ClampedFloatProvider implements Function0 {
    public final int mode;
    public final float value;

    public ClampedFloatProvider(int mode, float value) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return Float.valueOf(value);
            default:
                // For example, 1.4 comes back as 1.0 and -0.2 comes back as 0.0.
                return Float.valueOf(RangesKt.coerceIn(value, 0.0f, 1.0f));
        }
    }
}
