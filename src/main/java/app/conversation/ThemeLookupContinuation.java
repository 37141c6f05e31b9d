/*
 * Besides the cache and result, keeps the theme id being searched and any theme found so far, so
 * findTheme can continue from its saved label when resumed. The top bit of the label marks the
 * resumption.
 */
package app.conversation;

import me.ContinuationImpl;

/**
 * Continuation state for {@link ConversationCache#findTheme}.
 */
public final class ThemeLookupContinuation extends ContinuationImpl {
    public ConversationCache savedCache;
    public String themeId;
    public ConversationTheme2 theme;
    public Object result;
    public int label;
    public final ConversationCache cache;

    public ThemeLookupContinuation(ConversationCache cache, ContinuationImpl continuation) {
        super(continuation);
        this.cache = cache;
    }

    @Override
    public final Object invokeSuspend(Object resultArg) {
        this.result = resultArg;
        this.label |= Integer.MIN_VALUE;
        return this.cache.findTheme(null, this);
    }
}
