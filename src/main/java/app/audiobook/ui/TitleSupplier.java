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
        switch (this.kind) {
            case 0: {
                EditableAudiobookMetadata audiobook = this.item;
                String str = audiobook.overrideTitle;
                // Uses the title override if set, otherwise displayTitle, with no further
                // fallback.
                return SnapshotStateKt.mutableStateOf(str == null ? audiobook.displayTitle : str, s0.n0_2.f);
            }
            default: {
                EditableAudiobookMetadata audiobook = this.item;
                String str = audiobook.overrideAuthor;
                // The author falls back from the override to displayAuthor and then to "", so this
                // state never starts as null.
                if (str == null) {
                    str = audiobook.displayAuthor;
                    if (str == null) {
                        str = "";
                    }
                }
                return SnapshotStateKt.mutableStateOf(str, s0.n0_2.f);
            }
        }
    }
}
