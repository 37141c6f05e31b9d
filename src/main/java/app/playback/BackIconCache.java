package app.playback;

public abstract class BackIconCache {
    /**
     * Wraps the shared back-arrow lambda once, so every use reuses this instance.
     */
    public static final a1.e_2 BACK_ICON = new a1.e_2(438233277, IconComposable.BACK_ARROW_INSTANCE, false);
}
