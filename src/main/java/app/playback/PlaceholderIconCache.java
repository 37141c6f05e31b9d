package app.playback;

public abstract class PlaceholderIconCache {
    /**
     * Wraps the shared divider lambda once, so every use reuses this instance.
     */
    public static final a1.e_2 PLACEHOLDER_ICON = new a1.e_2(-303262387, IconComposable.SECONDARY_INSTANCE, false);
}
