package app.audiobook.ui;

/**
 * Holds one state reference that is fixed after construction.
 */
public final class PlayerStateHolder {
    public final s0.s0_2 playerState;

    public PlayerStateHolder(s0.s0_2 state) {
        this.playerState = state;
    }
}
