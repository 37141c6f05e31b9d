/*
 * Creates threads that all carry the given name; any kind other than 0 also raises each thread to
 * priority 10, the maximum Java thread priority.
 */
package app.media.internal;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    public final String threadName;

    public NamedThreadFactory(String name, int kind) {
        this.kind = kind;
        this.threadName = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        if (this.kind != 0) {
            Thread thread = new Thread(runnable, threadName);
            thread.setPriority(10);
            return thread;
        }
        return new Thread(runnable, threadName);
    }
}
