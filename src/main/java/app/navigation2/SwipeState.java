/*
 * Tracks a drag offset that runs from 0 down to -maxScroll, plus an at-end flag, and remembers
 * both per slot named by key(). onDrag writes the offset and flag for the current slot.
 * updateFromKey reads them back, so firstKey or secondKey must be set before calling it. progress
 * turns the offset into a fraction from 0 to 1.
 */
package app.navigation2;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class SwipeState {
    /**
     * Per-slot memory keyed by the key() string: floatValues holds the last offset and boolValues
     * the last at-end flag.
     */
    public final androidx.collection.MutableScatterMap floatValues = new androidx.collection.MutableScatterMap();
    public final androidx.collection.MutableScatterMap boolValues = new androidx.collection.MutableScatterMap();

    public final MutableState firstKey;

    public final MutableState secondKey;

    public final MutableIntState maxScroll;

    public final MutableFloatState offset;

    public final MutableState atEnd;

    public final MutableFloatState fraction;

    public SwipeState() {
        androidx.compose.runtime.SnapshotMutationPolicy empty = SnapshotStateKt.structuralEqualityPolicy();
        this.firstKey = SnapshotStateKt.mutableStateOf(null, empty);
        this.secondKey = SnapshotStateKt.mutableStateOf(null, empty);
        this.maxScroll = SnapshotIntStateKt.mutableIntStateOf(0);
        this.offset = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0f);
        this.atEnd = SnapshotStateKt.mutableStateOf(Boolean.FALSE, empty);
        this.fraction = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0f);
    }

    /** Joins the non-null keys with ':', or returns null when both are null. */
    public final String key() {
        String firstVal = (String) this.firstKey.getValue();
        String secondVal = (String) this.secondKey.getValue();
        if (firstVal == null && secondVal == null) {
            return null;
        }
        // Example: first "a" with second null gives "a", and both set gives "a:b"; a limit of -1
        // means no truncation.
        return CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{firstVal, secondVal}), ":", "", "", -1, "...", null);
    }

    public final float progress() {
        MutableIntState maxScrollState = this.maxScroll;
        // With no scroll range the result is 0, which also avoids dividing by zero. Example:
        // offset -150 with maxScroll 300 gives 0.5, and offset -400 gives 1.33, clamped to 1.
        if (maxScrollState.getIntValue() <= 0) {
            return 0.0f;
        }
        return RangesKt.coerceIn(-this.offset.getFloatValue() / maxScrollState.getIntValue(), 0.0f, 1.0f);
    }

    public final void updateFromKey() {
        String slot = key();
        MutableState atEndState = this.atEnd;
        MutableFloatState offsetState = this.offset;

        if (slot == null) {
            offsetState.setFloatValue(0.0f);
            atEndState.setValue(Boolean.FALSE);
            return;
        }

        Float stored = (Float) this.floatValues.get(slot);
        offsetState.setFloatValue(stored != null ? stored.floatValue() : 0.0f);

        Boolean stored2 = (Boolean) this.boolValues.get(slot);
        atEndState.setValue(stored2 != null ? stored2.booleanValue() : false);

        MutableIntState maxScrollState = this.maxScroll;
        // A stored offset may come from a larger range, so it is clamped to [-maxScroll, 0]; for
        // example, -500 becomes -300 when maxScroll is 300. With maxScroll 0 the stored value is
        // kept as is.
        if (maxScrollState.getIntValue() > 0) {
            int maxOffset = maxScrollState.getIntValue();
            float currentOffset = offsetState.getFloatValue();
            offsetState.setFloatValue(RangesKt.coerceIn(currentOffset, -(float) maxOffset, 0.0f));
        }
    }

    public final void onDrag(float v, boolean isAtEnd) {
        float delta = 0.0f;

        MutableIntState maxScrollState = this.maxScroll;
        int maxScroll = maxScrollState.getIntValue();
        // v is clamped only when a range exists; with maxScroll 0 it is stored unchanged.
        if (maxScroll > 0) {
            v = RangesKt.coerceIn(v, -(float) maxScrollState.getIntValue(), 0.0f);
        }

        this.offset.setFloatValue(v);

        MutableState atEndState = this.atEnd;
        boolean wasAtEnd = (Boolean) atEndState.getValue();
        if (maxScrollState.getIntValue() > 0) {
            delta = RangesKt.coerceIn(-v / maxScrollState.getIntValue(), 0.0f, 1.0f);
        } else if (isAtEnd) {
            delta = 1.0f;
        }

        // hysteresis between the two thresholds
        if (maxScrollState.getIntValue() > 0) {
            if (!wasAtEnd && isAtEnd) {
                isAtEnd = delta >= 0.98f;
            } else if (!wasAtEnd || isAtEnd) {
                isAtEnd = wasAtEnd;
            } else {
                isAtEnd = delta > 0.9f;
            }
        }
        atEndState.setValue(isAtEnd);

        // The clamped v and the final flag are saved, so updateFromKey later restores exactly this
        // state for the slot.
        String slot = key();
        if (slot != null) {
            this.floatValues.put(slot, Float.valueOf(v));
            this.boolValues.put(slot, Boolean.valueOf(isAtEnd));
        }
    }
}
