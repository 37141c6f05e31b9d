/*
 * Holds the layout sizes, span list, text and callbacks for one ReaderControls call, and composes
 * it when invoked with a Composer. The changed flags are built from a fixed constant.
 */
package app.reader2;

import app.reader.ReaderControlsKt;
import core.Unit;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import runtime.ComposeContextHolder;
import runtime.Composer;

import java.util.List;

public final class StyledTextComposable implements Function2 {
    /**
     * The trailing int is not stored, so only the first nine arguments reach ReaderControls.
     */
    public StyledTextComposable(float f, Function1 function1, float f2, Function1 function12, List list, String str, Function1 function13, Function0 function0, Function0 function02, int i) {
        this.width = f;
        this.onTap = function1;
        this.height = f2;
        this.onLongPress = function12;
        this.spans = list;
        this.text = str;
        this.onLink = function13;
        this.onPrevious = function0;
        this.onNext = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The second argument to invoke must be a non-null Integer, or the cast or getClass
        // throws. Its value is not used in the flags.
        int changedFlags = ComposeContextHolder.updateChangedFlags(100663297);
        ReaderControlsKt.ReaderControls(this.width, this.onTap, this.height, this.onLongPress, this.spans, this.text, this.onLink, this.onPrevious, this.onNext, composer, changedFlags);
        return Unit.INSTANCE;
    }

    public final Function0 onPrevious;

    public final String text;

    public final Function1 onLink;

    public final float height;

    public final float width;

    public final List spans;

    public final Function1 onTap;

    public final Function1 onLongPress;

    public final Function0 onNext;
}
