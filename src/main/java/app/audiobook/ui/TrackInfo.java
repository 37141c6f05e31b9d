/*
 * Abstract type whose subclasses supply a track's duration, title and playing state.
 */
package app.audiobook.ui;

public abstract class TrackInfo {
    public abstract long getDuration();

    public abstract String getTitle();

    public abstract boolean isPlaying();
}
