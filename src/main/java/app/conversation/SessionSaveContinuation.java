/*
 * Saves the cache, session, result and step label of ConversationCache.loadCatalog across a
 * suspension. Resuming sets the top bit of the label and re-enters that function with this object.
 */
package app.conversation;

import me.ContinuationImpl;
import mf.Session;

public final class SessionSaveContinuation extends ContinuationImpl {
    public ConversationCache savedCache;
    public Session session;
    public Object result;
    public int label;
    public final ConversationCache cache;

    public SessionSaveContinuation(ConversationCache cache, ContinuationImpl continuation) {
        super(continuation);
        this.cache = cache;
    }

    @Override
    public final Object invokeSuspend(Object resultArg) {
        this.result = resultArg;
        this.label |= Integer.MIN_VALUE;
        return this.cache.loadCatalog(this);
    }
}
