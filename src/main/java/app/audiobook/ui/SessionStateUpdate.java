/*
 * Captures every argument of PlayerScreens.VideoPlayerScreen so the call can be replayed later as
 * a two-argument function. The function takes an s0.o_2 and an Integer, draws nothing of its own,
 * and returns Unit.
 */
package app.audiobook.ui;

import app.dispatch.PlayerScreens;
import app.video.ProgressState;
import app.video.SortOrder;
import app.video.WordDetails;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SessionStateUpdate implements Function2 {
    public final String $label;
    public final String $subtitle;
    public final String $thumbnailUrl;
    /**
     * Because this is a boxed Long, it may be null, and it is passed on unchanged.
     */
    public final Long $length;
    public final te.a_2 $onReset;
    public final List $words;
    public final s0.s0_2 $state;
    public final ProgressState $progressState;
    public final SortOrder $sortOrder;
    public final te.f_2 $onSelect;
    public final boolean $enabled;
    public final boolean $expanded;
    public final te.a_2 $onToggle;
    public final WordDetails $wordDetails;
    public final te.c_2 $filter;

    public SessionStateUpdate(String label, String subtitle, String thumbnailUrl, Long length, te.a_2 onReset, List words, s0.s0_2 state, ProgressState progressState, SortOrder sortOrder, te.f_2 onSelect, boolean enabled, boolean expanded, te.a_2 onToggle, WordDetails wordDetails, te.c_2 filter, int i) {
        this.$label = label;
        this.$subtitle = subtitle;
        this.$thumbnailUrl = thumbnailUrl;
        this.$length = length;
        this.$onReset = onReset;
        this.$words = words;
        this.$state = state;
        this.$progressState = progressState;
        this.$sortOrder = sortOrder;
        this.$onSelect = onSelect;
        this.$enabled = enabled;
        this.$expanded = expanded;
        this.$onToggle = onToggle;
        this.$wordDetails = wordDetails;
        this.$filter = filter;
    }

    /**
     * Casts the first argument to s0.o_2 and passes the fifteen captured fields in constructor
     * order. The getClass call on the second argument throws NullPointerException if it is null
     * and ClassCastException if it is not an Integer; apart from that check, its value is unused.
     * The last argument is always s0.d_2.b0 applied to the fixed 16777217.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        s0.o_2 composer = (s0.o_2) obj;
        ((Integer) obj2).getClass();
        PlayerScreens.VideoPlayerScreen(this.$label, this.$subtitle, this.$thumbnailUrl, this.$length, this.$onReset, this.$words, this.$state, this.$progressState, this.$sortOrder, this.$onSelect, this.$enabled, this.$expanded, this.$onToggle, this.$wordDetails, this.$filter, composer, s0.d_2.b0(16777217));
        return Unit.INSTANCE;
    }
}
