package app.prefs.flowcont;

import l1.l0;

public abstract class Colors {
    /**
     * Each literal is 0xAARRGGBB with alpha FF, so every color here is fully opaque.
     */
    public static final long Ink = l0.d(0xFFF5EEDCL);

    public static final long Navy = l0.d(0xFF292929L);

    public static final long Midnight = l0.d(0xFF0A3D2FL);

    public static final long Cream = l0.d(0xFFD97706L);

    public static final long Moss = l0.d(0xFF1E2325L);

    public static final long Sand = l0.d(0xFFE9E4D4L);

    public static final long Crimson = l0.d(0xFF1C6B61L);

    public static final long Lemon = l0.d(0xFFFFC107L);

    public static final long White = l0.d(0xFFFFFFFFL);

    /**
     * An alias, not a separate value: changing Navy also changes DefaultPrimary.
     */
    public static final long DefaultPrimary = Navy;
}
