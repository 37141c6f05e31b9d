/*
 * Value holder for the speak action, with equality, hashing and toString all based on that one
 * field.
 */
package app.conversation;

import app.coroutines2.ActionLambda2;

/**
 * Holds the text-to-speech callback.
 */
public final class TextToSpeechController {
    public final ActionLambda2 speak;

    public TextToSpeechController(ActionLambda2 speak) {
        this.speak = speak;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TextToSpeechController)) {
            return false;
        }
        // Two controllers are equal exactly when their speak actions are equal, which keeps equals
        // consistent with hashCode.
        return speak.equals(((TextToSpeechController) o).speak);
    }

    @Override
    public final int hashCode() {
        return speak.hashCode();
    }

    @Override
    public final String toString() {
        return "TextToSpeechController(speak=" + speak + ")";
    }
}
