/*
 * Produces the starting value for the setting selected by kind, mostly a new snapshot mutable
 * state created on every call. Kind 9 returns kotlin.Unit rather than a state.
 */
package app.book;

import androidx.compose.runtime.SnapshotStateKt;
import librarycomponents.LibraryQuery;

import kotlin.jvm.functions.Function0;

public final class SettingsDefaultProvider implements Function0 {

    public final int kind;

    public SettingsDefaultProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Each state uses structural equality, so writing a value that equals() the
                // current one does not count as a change.
                return SnapshotStateKt.mutableStateOf(LibraryQuery.BOOKS, SnapshotStateKt.structuralEqualityPolicy());
            case 1:
                return SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
            case 2:
                // Kind 2 has no default value: invoking it always throws with this message.
                throw new IllegalStateException("CollapsibleBarsState not provided");
            case 3:
                // The state starts as null and holds nothing until something writes to it.
                return SnapshotStateKt.mutableStateOf((Object) null, SnapshotStateKt.structuralEqualityPolicy());
            case 4:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 5:
                return SnapshotStateKt.mutableStateOf(Float.valueOf(16.0f), SnapshotStateKt.structuralEqualityPolicy());
            case 6:
                return SnapshotStateKt.mutableStateOf(Float.valueOf(1.5f), SnapshotStateKt.structuralEqualityPolicy());
            case 7:
                return SnapshotStateKt.mutableStateOf("lato", SnapshotStateKt.structuralEqualityPolicy());
            case 8:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 9:
                return kotlin.Unit.INSTANCE;
            case 10:
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            // Any kind outside 0 to 10, including negative ones, yields a false boolean state, the
            // same as kinds 4 and 8.
            default:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
