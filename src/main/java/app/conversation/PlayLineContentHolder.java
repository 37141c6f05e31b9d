/*
 * Exposes one shared ComposableLambda that wraps the PlayLineLambda singleton.
 */
package app.conversation;

import a1.ComposableLambda;

public abstract class PlayLineContentHolder {
    public static final ComposableLambda playLineContent = new ComposableLambda(-1681605536, PlayLineLambda.INSTANCE, false);
}
