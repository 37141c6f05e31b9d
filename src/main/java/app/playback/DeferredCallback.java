package app.playback;

import com.welririo.language.journey.android.ui.chapter.CommentsViewModel;

import app.conversation.ChoiceItem;
import app.phrases.PhraseRecorder;
import app.reader2.ChapterReaderState;
import app.reader.ReaderDefaults;

import java.util.List;

import s0.State;

public final class DeferredCallback implements te.Function0 {
    public final int kind;
    public final int value;
    public final Object argument;
    public final Object target;

    /**
     * Kind 2 shortcut. value is the current position, and onChange receives value + 1.
     */
    public DeferredCallback(int value, te.Function1 onChange, s0.MutableState state) {
        this.kind = 2;
        this.value = value;
        this.argument = onChange;
        this.target = state;
    }

    public DeferredCallback(Object target, int value, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                s0.MutableIntState intState = (s0.MutableIntState) this.target;
                te.Function1 onChange = (te.Function1) this.argument;
                // Writes and notifies only on a real change. For example, state 3 with value 3
                // calls nothing.
                if (intState.m() != this.value) {
                    intState.n(this.value);
                    onChange.invoke(this.value);
                }
                return ge.Unit.a;
            }
            case 1: {
                PhraseRecorder recorder = (PhraseRecorder) this.target;
                ChoiceItem item = (ChoiceItem) this.argument;
                // A null recorder turns this into a no-op.
                if (recorder != null) {
                    recorder.recordPhrase(this.value, item);
                }
                return ge.Unit.a;
            }
            case 2: {
                te.Function1 onChange = (te.Function1) this.argument;
                State readerState = (s0.MutableState) this.target;
                // For example, value 9 with total 10 advances to 10, while value 10 advances
                // nowhere.
                int next = this.value + 1;
                List fonts = ReaderDefaults.fonts;
                int total = ((ChapterReaderState) readerState.getValue()).totalChapters;
                // A total of zero means the chapter count is not known yet.
                if (total == 0 || next <= total) {
                    onChange.invoke(next);
                }
                return ge.Unit.a;
            }
            default: {
                // Returns the update call's own result instead of Unit.
                return CommentsViewModel.invokeUpdateComment((CommentsViewModel) this.target, this.value, (String) this.argument);
            }
        }
    }
}
