/*
 * Wraps a deferred no-argument action whose kind decides how target and argument are cast and used
 * when invoke runs. Kinds 0 and 3 to 5 pass the argument to a one-argument callback, kind 1 opens
 * an audiobook tab by id, and kind 2 stores the argument in a state holder. Every other kind
 * passes a nullable word position to a listener.
 */
package app.book;

import androidx.navigation.f0_2;

import app.audiobook.ui.AudiobookSummaryUi;

import app.navigation2.MainScaffold;

import app.video.AudioBookDetails;

import app.video.WordDetails;

import s0.s0_2;

import te.a_2;

import te.c_2;

import vocabulary.SavedVocabularyItem;

public final class CallbackAction implements a_2 {

    /**
     * Values 0 to 5 select a case; any other value, including the 6 set by the position
     * constructor, falls to the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((c_2) this.target).invoke((Book) this.argument);
                return ge.p_2.a;

            case 1:
                MainScaffold.openAudiobookTab((f0_2) this.target, ((AudiobookSummaryUi) this.argument).id);
                return ge.p_2.a;

            case 2:
                ((s0_2) this.target).setValue((AudiobookSummaryUi) this.argument);
                return ge.p_2.a;

            case 3:
                ((c_2) this.target).invoke((AudioBookDetails) this.argument);
                return ge.p_2.a;

            case 4:
                ((c_2) this.target).invoke((WordDetails) this.argument);
                return ge.p_2.a;

            case 5:
                ((c_2) this.target).invoke((SavedVocabularyItem) this.argument);
                return ge.p_2.a;

            default:
                // A null position skips the listener entirely; otherwise the listener receives the
                // unboxed int.
                Integer targetWordPosition = (Integer) this.argument;
                if (targetWordPosition != null) {
                    ((c_2) this.target).invoke(targetWordPosition.intValue());
                }

                return ge.p_2.a;
        }
    }

    /**
     * target and argument must match the types cast for the chosen kind, or invoke throws
     * ClassCastException.
     */
    public CallbackAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public CallbackAction(Integer targetWordPosition, c_2 listener) {
        this.kind = 6;
        this.argument = targetWordPosition;
        this.target = listener;
    }
}
