/*
 * Packs one of several deferred event deliveries into a Runnable so it can be queued or posted and
 * run later; the type code given at construction picks the delivery. Type 0 walks a snapshot of
 * ListenerHolder entries and hands each live listener to an EventInvoker. Type 1 waits for a
 * session result future and sends its bundle back through the controller's binder. Types 2 and 3
 * forward a session-acquired event. Any other type passes intArgument and extra to an
 * EventForwarder's dispatcher. What target, intArgument and extra hold depends entirely on type.
 */
package app.media.internal;

import android.os.RemoteException;
import android.util.Pair;

import app.async.ControllerImpl;
import app.async.ErrorResult;
import app.async.SessionBinder;

import drm.FocusViewUtils;
import drm.SessionEventDispatcher;

import engine.PlaybackSessionHolder;

import futures.CancelableTask;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import listeners.EventForwarder;

import source.CandidateKind;

import app.dispatch3.MultiRoleHolder;

public final class EventRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final int intArgument;
    public final Object extra;

    public EventRunnable(Object target, int intArgument, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.intArgument = intArgument;
        this.extra = extra;
    }

    public EventRunnable(Object target, Object extra, int intArgument, int type) {
        this.type = type;
        this.target = target;
        this.extra = extra;
        this.intArgument = intArgument;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // For events queued by ListenerSet.queueEvent, target is a copy of the listener
                // set taken at queue time, so listeners added afterwards do not get this event.
                CopyOnWriteArraySet set = (CopyOnWriteArraySet) target;
                EventInvoker invoker = (EventInvoker) this.extra;
                for (ListenerHolder holder : (CopyOnWriteArraySet<ListenerHolder>) set) {
                    // Holders released after queuing are skipped.
                    if (!holder.released) {
                        int flag = intArgument;
                        // -1 means no flag to record; any other value goes into the holder's
                        // flagsBuilder, which HandlerCallback later collects.
                        if (flag != -1) {
                            holder.flagsBuilder.a(flag);
                        }
                        // The pending mark lets HandlerCallback, ListenerSet.remove or
                        // ListenerSet.release report the gathered flags for this listener.
                        holder.hasPendingEvents = true;
                        invoker.invoke(holder.listener);
                    }
                }
                return;
            case 1:
                ControllerImpl controller = (ControllerImpl) this.target;
                Future future = (CancelableTask) this.extra;
                int sequence = intArgument;
                ErrorResult result;
                try {
                    result = (ErrorResult) future.get();
                    Log2.checkNotNull(result, "SessionResult must not be null");
                } catch (CancellationException e) {
                    Log2.warnWithCause("MCImplBase", "Session operation cancelled", e);
                    result = new ErrorResult(1);
                } catch (ExecutionException | InterruptedException e) {
                    Log2.warnWithCause("MCImplBase", "Session operation failed", e);
                    result = new ErrorResult(-1);
                }
                SessionBinder binder = controller.binder;
                // Without a binder the result is dropped, and a RemoteException while sending is
                // only logged.
                if (binder != null) {
                    try {
                        binder.sendResult(controller.controllerStub, sequence, result.toBundle());
                    } catch (RemoteException e) {
                        Log2.warn("MCImplBase", "Error in sending");
                    }
                }
                return;
            case 2:
                MultiRoleHolder sessionHolder = (MultiRoleHolder) this.target;
                Pair pair = (Pair) this.extra;
                ((PlaybackSessionHolder) sessionHolder.owner).eventListener.onSessionAcquired((Integer) pair.first, (CandidateKind) pair.second, intArgument);
                return;
            case 3:
                SessionEventDispatcher dispatcher = (SessionEventDispatcher) this.target;
                int windowIndex = dispatcher.windowIndex;
                CandidateKind periodId = dispatcher.periodId;
                FocusViewUtils drmListener = (FocusViewUtils) this.extra;
                drmListener.onSessionAcquired(windowIndex, periodId, intArgument);
                return;
            default:
                EventForwarder forwarder = (EventForwarder) this.target;
                Object value = this.extra;
                forwarder.dispatcher.dispatch(intArgument, value);
                return;
        }
    }
}
