package app.reader2;

import android.text.style.CharacterStyle;

/**
 * Adds only the paragraph it marks (ParagraphBinder maps it to the span's start), so subclasses
 * must still implement CharacterStyle.updateDrawState.
 */
public abstract class ReaderCharacterStyle extends CharacterStyle {
    public abstract int getParagraphIndex();
}
