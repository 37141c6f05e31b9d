/*
 * A zero-argument action whose behaviour is chosen by kind. It holds two state holders and two
 * untyped slots, target and payload, which each branch casts to the type it needs. Kind 0 trims
 * two text states and passes them to a three-argument callback. Kind 1 restores cover art from
 * metadata, and kind 2 stores a book id before launching a picker. Kind 3 and every other kind act
 * on a comment. A constructor must pair the kind with the argument types its branch casts, or
 * invoke throws ClassCastException.
 */
package app.audiobook.ui;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import app.audiobook.EditableAudiobookMetadata;
import app.audiobook.SentinelVariant;
import app.reader2.CommentUi;
import com.welririo.language.journey.android.ui.resources.AudioBookDetails;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DeferredActionTask implements Function0 {
    public final int kind;
    public final MutableState firstState;
    public final MutableState secondState;
    public final Object payload;
    public final Object target;

    /**
     * Overload resolution picks this constructor only when the second argument is not statically a
     * MutableState; otherwise the next constructor wins. Note that payload comes second in this
     * parameter list.
     */
    public DeferredActionTask(Object target, Object payload, MutableState firstState, MutableState secondState, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    public DeferredActionTask(Object target, MutableState firstState, MutableState secondState, MutableState payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstState = firstState;
        this.secondState = secondState;
        this.payload = payload;
    }

    /**
     * This constructor always sets kind 2: target is the details object and payload is the
     * launcher.
     */
    public DeferredActionTask(MutableState firstState, AudioBookDetails target, MutableState secondState, ActivityResultLauncher launcher) {
        this.kind = 2;
        this.firstState = firstState;
        this.target = target;
        this.secondState = secondState;
        this.payload = launcher;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Function3 action = (Function3) this.target;
                MutableState mutableState = (MutableState) this.payload;
                String firstText = StringsKt.trim((String) this.firstState.getValue()).toString();
                String secondText = StringsKt.trim((String) this.secondState.getValue()).toString();
                // A second field that is blank after trimming is passed as null, not as an empty
                // string; for example, "  " becomes null while " en " becomes "en".
                if (secondText.length() <= 0) {
                    secondText = null;
                }
                // The payload state's current value is passed on untouched as the third argument.
                action.invoke(firstText, secondText, mutableState.getValue());
                break;
            case 1:
                EditableAudiobookMetadata editableAudiobookMetadata = (EditableAudiobookMetadata) this.target;
                MutableState mutableState2 = (MutableState) this.payload;
                byte[] coverArt = editableAudiobookMetadata.getSourceCoverArt();
                // The cover bytes from the metadata are written first; then secondState gets the
                // SentinelVariant.first marker and the payload state is cleared.
                this.firstState.setValue(coverArt);
                this.secondState.setValue(SentinelVariant.first);
                mutableState2.setValue(null);
                break;
            case 2:
                AudioBookDetails remoteConfigProvider = (AudioBookDetails) this.target;
                ActivityResultLauncher activityResultLauncher = (ActivityResultLauncher) this.payload;
                Long value = remoteConfigProvider.getId();
                // The id is stored, and secondState cleared, before the launcher is started.
                this.firstState.setValue(value);
                this.secondState.setValue(null);
                activityResultLauncher.launch(new String[]{"image/*"});
                break;
            case 3:
                CommentUi commentUi = (CommentUi) this.target;
                Function0 function0 = (Function0) this.payload;
                // The flag is cleared and the comment's markdown copied into secondState before
                // the callback runs, so the callback sees both updates.
                this.firstState.setValue(Boolean.FALSE);
                this.secondState.setValue(commentUi.getContentMarkdown());
                function0.invoke();
                break;
            default:
                Function2 handler = (Function2) this.target;
                // Every kind outside 0 to 3 lands here, so it needs a Function2 target and a
                // CommentUi payload. The handler gets the comment id and firstState's text; after
                // that, the flag in secondState is set to false.
                handler.invoke(((CommentUi) this.payload).getId(), (String) this.firstState.getValue());
                this.secondState.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
