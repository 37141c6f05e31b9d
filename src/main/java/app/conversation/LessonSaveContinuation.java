/*
 * Saves the cache, lesson id, result and step label of
 * ConversationCache.refreshSummariesByCategory across a suspension. Resuming sets the top bit of
 * the label and re-enters that function with this object.
 */
package app.conversation;

import me.ContinuationImpl;

public final class LessonSaveContinuation extends ContinuationImpl {
    public ConversationCache savedCache;
    public String lessonId;
    public Object result;
    public int label;
    public final ConversationCache cache;

    public LessonSaveContinuation(ConversationCache cache, ContinuationImpl continuation) {
        super(continuation);
        this.cache = cache;
    }

    @Override
    public final Object invokeSuspend(Object resultArg) {
        this.result = resultArg;
        this.label |= Integer.MIN_VALUE;
        return this.cache.refreshSummariesByCategory(null, this);
    }
}
