/*
 * Builds the initial Compose state for an editable title or author field. It uses the override
 * value when one is set and otherwise the displayed value.
 */
package app.audiobook.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import app.audiobook.EditableAudiobookMetadata;
import kotlin.jvm.functions.Function0;

/**
 * Creates the editable state for the title ({@code kind} 0) or the author, preferring the override.
 */
public final class TitleSupplier implements Function0<MutableState<String>> {

    public final int kind;
    public final EditableAudiobookMetadata item;

    public TitleSupplier(EditableAudiobookMetadata item, int kind) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final MutableState<String> invoke() {
        // kind 0 builds the title state; any other value builds the author state.
        switch (this.kind) {
            case 0: {
                EditableAudiobookMetadata audiobook = this.item;
                String str = audiobook.getOverrideTitle();
                // For the title, a null override falls back to getDisplayTitle with no further
                // null check. The author branch below uses an empty string when both values are
                // null.
                return SnapshotStateKt.mutableStateOf(str == null ? audiobook.getDisplayTitle() : str, SnapshotStateKt.structuralEqualityPolicy());
            }
            default: {
                EditableAudiobookMetadata audiobook = this.item;
                String str = audiobook.getOverrideAuthor();
                // Example: with a null override and a null display author the state holds an empty
                // string; with a null override and a set display author it holds that value.
                if (str == null) {
                    str = audiobook.getDisplayAuthor();
                    if (str == null) {
                        str = "";
                    }
                }
                // Under structuralEqualityPolicy, setting a string equal to the current one does
                // not count as a change.
                return SnapshotStateKt.mutableStateOf(str, SnapshotStateKt.structuralEqualityPolicy());
            }
        }
    }
}
