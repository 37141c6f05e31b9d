package app.playback;

/**
 * Re-runs AudioPlayer with the captured arguments each time composition invokes this lambda.
 */
public final class ContentInvoker implements te.Function2 {
    public final String label;
    public final e1.Modifier modifier;
    public final boolean active;
    public final float startValue;
    public final float endValue;
    public final te.Function3 content;
    public final te.Function0 action;

    public ContentInvoker(String label, e1.Modifier modifier, boolean active, float startValue, float endValue, te.Function3 content, te.Function0 action, int flags) {
        this.label = label;
        this.modifier = modifier;
        this.active = active;
        this.startValue = startValue;
        this.endValue = endValue;
        this.content = content;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        s0.Composer currentComposer = (s0.Composer) composer;
        ((Integer) changed).getClass();
        // The changed argument is only null-checked; these flags are derived fresh on every call.
        int updatedFlags = s0.d_2.b0(27649);
        AudioPlayerKt.AudioPlayer(this.label, this.modifier, this.active, this.startValue, this.endValue, this.content, this.action, currentComposer, updatedFlags);
        return ge.Unit.a;
    }
}
