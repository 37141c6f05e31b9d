/*
 * Composable content that forwards its twelve stored values unchanged to MainScaffold.mainContent,
 * together with the composer and change flags made by s0.d_2.b0(1). It keeps no state and does no
 * work beyond that call.
 */
package app.navigation2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.session.WordUsageTracker;

public final class LookupBarContent implements Function2 {
    public final WordUsageTracker tracker;
    public final boolean isActive;
    public final String query;
    public final boolean isWidget;
    public final Long sharedQuery;
    public final Long shortcutId;
    public final CandidateKindMapping candidate;
    public final Long startTime;
    public final boolean isFromShortcut;
    public final Long linkedId;
    public final boolean isEnabled;
    public final Long extra;

    public LookupBarContent(WordUsageTracker tracker, boolean isActive, String query, boolean isWidget, Long sharedQuery, Long shortcutId, CandidateKindMapping candidate, Long startTime, boolean isFromShortcut, Long linkedId, boolean isEnabled, Long extra, int i) {
        this.tracker = tracker;
        this.isActive = isActive;
        this.query = query;
        this.isWidget = isWidget;
        this.sharedQuery = sharedQuery;
        this.shortcutId = shortcutId;
        this.candidate = candidate;
        this.startTime = startTime;
        this.isFromShortcut = isFromShortcut;
        this.linkedId = linkedId;
        this.isEnabled = isEnabled;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object $composer, Object changed) {
        s0.o_2 composer = (s0.o_2) $composer;
        ((Integer) changed).getClass();
        // The caller's changed value is only cast to Integer, which throws on null or another
        // type; mainContent gets the flags from s0.d_2.b0(1) instead.
        int $changed = s0.d_2.b0(1);
        // Arguments follow the constructor order exactly, so swapping any of the five Long values
        // would compile but pass the wrong one.
        MainScaffold.mainContent(this.tracker, this.isActive, this.query, this.isWidget, this.sharedQuery, this.shortcutId, this.candidate, this.startTime, this.isFromShortcut, this.linkedId, this.isEnabled, this.extra, composer, $changed);
        return Unit.INSTANCE;
    }
}
