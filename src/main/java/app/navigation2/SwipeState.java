package app.navigation2;

import s0.z0_2;

public final class SwipeState {
    public final c1.a0_2 floatValues = new c1.a0_2();
    public final c1.a0_2 boolValues = new c1.a0_2();

    public final z0_2 firstKey;

    public final z0_2 secondKey;

    public final s0.w0_2 maxScroll;

    public final s0.v0_2 offset;

    public final z0_2 atEnd;

    public final s0.v0_2 fraction;

    public SwipeState() {
        s0.n0_2 empty = s0.n0_2.f;
        // Both keys start null, so key() is null and nothing is stored until a key is set.
        this.firstKey = s0.d_2.P(null, empty);
        this.secondKey = s0.d_2.P(null, empty);
        this.maxScroll = s0.d_2.O(0);
        this.offset = s0.d_2.N(0.0f);
        this.atEnd = s0.d_2.P(Boolean.FALSE, empty);
        this.fraction = s0.d_2.N(0.0f);
    }

    /** Joins the non-null keys with ':', or returns null when both are null. */
    public final String key() {
        String firstVal = (String) this.firstKey.getValue();
        String secondVal = (String) this.secondKey.getValue();
        if (firstVal == null && secondVal == null) {
            return null;
        }
        return he.n_2.f1(he.m_2.p0(new String[]{firstVal, secondVal}), ":", null, null, null, 62);
    }

    public final float progress() {
        s0.w0_2 maxScrollState = this.maxScroll;
        // Guards the division below; with no scroll range progress is 0.
        if (maxScrollState.m() <= 0) {
            return 0.0f;
        }
        // The offset is negative when scrolled: offset -30 with maxScroll 120 gives 30 / 120 =
        // 0.25 before y.z_2.f.
        return y.z_2.f(-this.offset.m() / maxScrollState.m(), 0.0f, 1.0f);
    }

    public final void updateFromKey() {
        String slot = key();
        z0_2 atEndState = this.atEnd;
        s0.v0_2 offsetState = this.offset;

        // Without a key, offset and end flag return to their defaults and nothing is read or
        // stored.
        if (slot == null) {
            offsetState.n(0.0f);
            atEndState.setValue(Boolean.FALSE);
            return;
        }

        // A key never stored starts at offset 0 and not at the end.
        Float stored = (Float) this.floatValues.get(slot);
        offsetState.n(stored != null ? stored.floatValue() : 0.0f);

        Boolean stored2 = (Boolean) this.boolValues.get(slot);
        atEndState.setValue(stored2 != null ? stored2.booleanValue() : false);

        s0.w0_2 maxScrollState = this.maxScroll;
        // Re-limits the restored offset because the scroll range may have shrunk since the value
        // was stored.
        if (maxScrollState.m() > 0) {
            int maxOffset = maxScrollState.m();
            float currentOffset = offsetState.m();
            offsetState.n(y.z_2.f(currentOffset, -(float) maxOffset, 0.0f));
        }
    }

    public final void onDrag(float v, boolean isAtEnd) {
        float delta = 0.0f;

        s0.w0_2 maxScrollState = this.maxScroll;
        int maxScroll = maxScrollState.m();
        if (maxScroll > 0) {
            v = y.z_2.f(v, -(float) maxScrollState.m(), 0.0f);
        }

        this.offset.n(v);

        z0_2 atEndState = this.atEnd;
        boolean wasAtEnd = (Boolean) atEndState.getValue();
        if (maxScrollState.m() > 0) {
            delta = y.z_2.f(-v / maxScrollState.m(), 0.0f, 1.0f);
        } else if (isAtEnd) {
            delta = 1.0f;
        }

        // hysteresis between the two thresholds
        if (maxScrollState.m() > 0) {
            // Entering the end needs the caller's flag and delta of at least 0.98; when the flag
            // matches the previous state, that state is kept.
            if (!wasAtEnd && isAtEnd) {
                isAtEnd = delta >= 0.98f;
            } else if (!wasAtEnd || isAtEnd) {
                isAtEnd = wasAtEnd;
            } else {
                isAtEnd = delta <= 0.9f;
            }
        }
        atEndState.setValue(isAtEnd);

        String slot = key();
        // Stored per key so that updateFromKey can restore offset and flag for the same key later.
        if (slot != null) {
            this.floatValues.put(slot, Float.valueOf(v));
            this.boolValues.put(slot, Boolean.valueOf(isAtEnd));
        }
    }
}
