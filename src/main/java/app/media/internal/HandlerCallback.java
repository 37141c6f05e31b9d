/*
 * Handler callback whose type picks its work. Type 0 reports the pending flags of a ListenerSet.
 * Any other type asks a controller's binder to flush its command queue when message 1 arrives. For
 * type 0, message 1 is sent by ListenerSet.flushEvents at the front of the queue.
 */
package app.media.internal;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import androidx.loader.app.b_2;

import app.async.ControllerImpl;

import java.util.concurrent.CopyOnWriteArraySet;

import player.EventFlags;

import app.dispatch3.MultiRoleHolder;

public final class HandlerCallback implements Handler.Callback {
    public final int type;
    public final Object target;

    public HandlerCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (type) {
            case 0:
                ListenerSet listenerSet = (ListenerSet) target;
                for (ListenerHolder holder : (CopyOnWriteArraySet<ListenerHolder>) listenerSet.listeners) {
                    ResultCallback callback = listenerSet.invoker;
                    // Only live holders with gathered events are reported. The builder is swapped
                    // for a fresh one and the pending mark cleared before the callback, so each
                    // batch is delivered once.
                    if (!holder.released && holder.hasPendingEvents) {
                        EventFlags flags = holder.flagsBuilder.c();
                        holder.flagsBuilder = new b_2();
                        holder.hasPendingEvents = false;
                        callback.onResult(holder.listener, flags);
                    }
                    // If another message 1 is already queued, the loop stops early, and that later
                    // message reports the remaining holders.
                    if (listenerSet.messageHandler.handler.hasMessages(1)) {
                        break;
                    }
                }
                return true;
            default:
                MultiRoleHolder roleHolder = (MultiRoleHolder) target;
                if (message.what == 1) {
                    try {
                        ControllerImpl controller = (ControllerImpl) roleHolder.owner;
                        controller.binder.flushCommandQueue(controller.controllerStub);
                    } catch (RemoteException e) {
                        Log2.warn("MCImplBase", "Error in sending flushCommandQueue");
                    }
                }
                return true;
        }
    }
}
