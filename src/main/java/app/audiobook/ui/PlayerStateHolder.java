/*
 * Wraps a single MutableState in a final field named playerState.
 */
package app.audiobook.ui;

public final class PlayerStateHolder {
    public final androidx.compose.runtime.MutableState playerState;

    public PlayerStateHolder(androidx.compose.runtime.MutableState state) {
        this.playerState = state;
    }
}
