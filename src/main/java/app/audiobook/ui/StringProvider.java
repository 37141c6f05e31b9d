/*
 * Each call creates a new MutableState holding key and using structural equality, so writing an
 * equal string later is not treated as a change.
 */
package app.audiobook.ui;

import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.functions.Function0;

public final class StringProvider implements Function0 {
    public final int kind;
    public final String key;

    public StringProvider(String key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Both branches are identical, so kind has no effect on the result.
                return SnapshotStateKt.mutableStateOf(this.key, SnapshotStateKt.structuralEqualityPolicy());
            default:
                return SnapshotStateKt.mutableStateOf(this.key, SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
