/*
 * Keeps a set of listeners and delivers events to them on one looper thread in two stages.
 * queueEvent snapshots the listeners into an EventRunnable on pendingEvents. flushEvents moves
 * those events to queuedEvents and runs them in order, each one recording flags on the holders. A
 * message posted at the front of the handler queue then makes HandlerCallback pass each holder's
 * gathered EventFlags to the ResultCallback. remove and release report a holder's still-pending
 * flags at once before dropping it.
 */
package app.media.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

import player.SourceType;

public final class ListenerSet {
    public final Clock clock;
    public final CopyOnWriteArraySet listeners;
    public final ResultCallback invoker;
    public final Object lock;
    public final ArrayDeque queuedEvents;
    public final ArrayDeque pendingEvents;
    public final HandlerWrapper messageHandler;
    public final boolean throwOnWrongThread;
    public boolean released;

    public ListenerSet(Looper looper, Clock clock, ResultCallback resultCallback) {
        this(new CopyOnWriteArraySet(), looper, clock, resultCallback, true);
    }

    public final void add(Object obj) {
        // getClass throws NullPointerException for a null listener; once the set is released,
        // additions are ignored under the lock.
        obj.getClass();
        synchronized (lock) {
            if (!released) {
                listeners.add(new ListenerHolder(obj));
            }
        }
    }

    public final void flushEvents() {
        verifyThread();
        ArrayDeque pending = pendingEvents;
        if (!pending.isEmpty()) {
            HandlerWrapper wrapper = messageHandler;
            // At most one report message is queued at a time, and it goes to the front so the
            // flags are reported before other queued messages.
            if (!wrapper.handler.hasMessages(1)) {
                wrapper.getClass();
                MessageHolder holder = HandlerWrapper.obtainMessageHolder();
                Message message = wrapper.handler.obtainMessage(1);
                holder.message = message;
                Handler handler = wrapper.handler;
                message.getClass();
                handler.sendMessageAtFrontOfQueue(message);
                holder.recycle();
            }
            ArrayDeque queued = queuedEvents;
            boolean wasEmpty = queued.isEmpty();
            queued.addAll(pending);
            pending.clear();
            // A non-empty queue means an outer flushEvents further up the stack is already
            // draining it, so the new events are left for that loop and still run in order.
            if (!wasEmpty) {
                return;
            }
            while (!queued.isEmpty()) {
                ((Runnable) queued.peekFirst()).run();
                // The event is removed only after it runs, which keeps the deque non-empty so
                // nested calls append rather than drain.
                queued.removeFirst();
            }
        }
    }

    public final void queueAndFlush(int eventFlag, EventInvoker eventInvoker) {
        queueEvent(eventFlag, eventInvoker);
        flushEvents();
    }

    public final void queueEvent(int eventFlag, EventInvoker eventInvoker) {
        verifyThread();
        pendingEvents.add(new EventRunnable(new CopyOnWriteArraySet(listeners), eventFlag, eventInvoker, 0));
    }

    public final void release() {
        verifyThread();
        synchronized (lock) {
            released = true;
        }
        // Pending flags are reported before the listeners are cleared, so no gathered batch is
        // lost.
        for (ListenerHolder listenerHolder : (CopyOnWriteArraySet<ListenerHolder>) listeners) {
            ResultCallback resultCallback = invoker;
            listenerHolder.released = true;
            if (listenerHolder.hasPendingEvents) {
                listenerHolder.hasPendingEvents = false;
                resultCallback.onResult(listenerHolder.listener, listenerHolder.flagsBuilder.c());
            }
        }
        listeners.clear();
    }

    public final void remove(SourceType obj) {
        verifyThread();
        CopyOnWriteArraySet currentListeners = listeners;
        for (ListenerHolder listenerHolder : (CopyOnWriteArraySet<ListenerHolder>) currentListeners) {
            if (listenerHolder.listener.equals(obj)) {
                listenerHolder.released = true;
                if (listenerHolder.hasPendingEvents) {
                    listenerHolder.hasPendingEvents = false;
                    invoker.onResult(listenerHolder.listener, listenerHolder.flagsBuilder.c());
                }
                currentListeners.remove(listenerHolder);
            }
        }
    }

    /**
     * Requires the caller to be on the handler's looper thread; when throwOnWrongThread is false
     * nothing is checked, and the short constructor always sets it to true.
     */
    public final void verifyThread() {
        if (throwOnWrongThread) {
            Log2.checkState(Thread.currentThread() == messageHandler.handler.getLooper().getThread());
        }
    }

    public ListenerSet(CopyOnWriteArraySet copyOnWriteArraySet, Looper looper, Clock clock, ResultCallback resultCallback, boolean throwOnWrongThread) {
        this.clock = clock;
        this.listeners = copyOnWriteArraySet;
        this.invoker = resultCallback;
        this.lock = new Object();
        this.queuedEvents = new ArrayDeque();
        this.pendingEvents = new ArrayDeque();
        this.messageHandler = clock.createHandler(looper, new HandlerCallback(this, 0));
        this.throwOnWrongThread = throwOnWrongThread;
    }
}
