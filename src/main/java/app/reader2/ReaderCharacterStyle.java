package app.reader2;

import android.text.style.CharacterStyle;

/**
 * Adds no members, so subclasses must still implement CharacterStyle.updateDrawState.
 */
public abstract class ReaderCharacterStyle extends CharacterStyle {}
